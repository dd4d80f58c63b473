/*
 * Robolectric tests of the ad layer, reached through AdsFactory's singleton: the banner and
 * interstitials on the Main activity, and the fallback when the resources name no ad class or
 * every slot is off. Each test starts and ends with the singleton cleared by reflection and the
 * shared database closed. That way the first getInstance call of a test decides which factory the
 * test gets.
 */
package com.allanor.micartelera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;

import com.allanor.micartelera.ads.AdMobAds;
import com.allanor.micartelera.ads.AdsFactory;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Runs both before and after each test; setting the private static field to null lets the next
	 * getInstance build a new factory.
	 */
	@Before
	@After
	public void resetFactory() throws Exception {
		Support.closeDb();
		Field singleton = AdsFactory.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		singleton.set(null, null);
	}

	/** A context whose every string reads "NO": no ad class, every slot off. */
	private static Context saysNo(Context base) {
		Resources real = base.getResources();
		// Keeps the real assets, metrics and configuration, so only string lookup differs from the
		// base context.
		Resources no = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
			@Override
			public String getString(int id) {
				return "NO";
			}
		};
		return new ContextWrapper(base) {
			@Override
			public Resources getResources() {
				return no;
			}
		};
	}

	@Test
	public void theBannerShowsOnceItsAdLoads() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertTrue(AdsFactory.getInstance(main) instanceof AdMobAds);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ad_banner).getVisibility());
	}

	@Test
	public void interstitialsLoadAndShow() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		AdsFactory ads = AdsFactory.getInstance(main);
		ads.showInterstitial(main);
		// The interstitial is expected to appear as a dialog, and ShadowDialog keeps the latest
		// dialog shown.
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());

		ads.loadEndInterstitial(main);
		ads.showEndInterstitial(main);
		Dialog end = ShadowDialog.getLatestDialog();
		// The end interstitial must be a different dialog from the first one.
		assertNotSame(shown, end);
		assertTrue(end.isShowing());
	}

	@Test
	public void noAdClassFallsBackAndANoSlotStaysOff() throws Exception {
		Context context = Support.context();
		AdView banner = new AdView(context, null);
		banner.setVisibility(View.GONE);
		// Cleared again after the AdView is built, so the factory is first made from the context
		// that answers NO.
		resetFactory();
		AdsFactory none = AdsFactory.getInstance(saysNo(context));
		assertFalse(none instanceof AdMobAds);
		none.showBanner(context, banner);
		assertEquals(View.GONE, banner.getVisibility());
		// Once built, the singleton ignores the context it is given: a normal context gets the
		// same fallback factory.
		assertSame(none, AdsFactory.getInstance(context));

		// An AdMobAds made directly and fed only NO contexts must keep the banner hidden and show
		// no dialog at all.
		AdMobAds ads = new AdMobAds();
		ads.showBanner(saysNo(context), banner);
		ads.loadEndInterstitial(saysNo(context));
		ads.showEndInterstitial(saysNo(context));
		ads.showInterstitial(saysNo(context));
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}
}
