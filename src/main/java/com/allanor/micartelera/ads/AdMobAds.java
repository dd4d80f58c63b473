package com.allanor.micartelera.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f;
import com.allanor.micartelera.R;

/**
 * Chooses the ad calls for each slot. Any slot whose id resource reads "NO" is switched off, and
 * its methods return before touching the ad library.
 */
public class AdMobAds extends AdsFactory {

	f interstitial = null;
	private f end_interstitial = null;
	private static final String TEST_DEVICE = "c55a384b";
	
	@Override
	public void init(Context context) {
		
	}

	@Override
	public void loadEndInterstitial(final Context context) {
		
		String uid = context.getString(R.string.inters_end_ad);
		// The "NO" id switches this slot off, so no ad object is created.
		if (uid.equals("NO")) return;
		
		end_interstitial = new f(context);
		end_interstitial.a(context.getString(R.string.inters_end_ad));
		// The request is built and loaded once here. showEndInterstitial only shows it if it is
		// ready by then.
		b_2 adRequest = new d_2()
        .b(b_2.a)
        .a();
				
		end_interstitial.a(adRequest);
		
	}

	@Override
	public void loadInterstitial(final Context context, final boolean showOnLoad) {
		
		// The "NO" id switches this slot off. Otherwise each call replaces the previous
		// interstitial object.
		String uid = context.getString(R.string.inters_back_ad);
		if (uid.equals("NO")) return;
		
		// Create the interstitial
		interstitial = new f(context);
		interstitial.a(context.getString(R.string.inters_back_ad));

		b_2 adRequest = new d_2()
		.b(b_2.a)
		.b(TEST_DEVICE)
		.a();

		// With showOnLoad the ad is shown as soon as its load finishes. Without it,
		// showInterstitial must be called later.
		if (showOnLoad)
			interstitial.a(new a_2() {
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitial.b();
					}
				});
		interstitial.a(adRequest);

	}

	@Override
	public void showBanner(Context context, View bottomAdView) {
		
		String uid = context.getString(R.string.banner_bottom_uid);
		if (uid.equals("NO")) return;
		
		AdView adView = (AdView) bottomAdView;
		
		b_2 adRequest = new d_2()
        .b(b_2.a)
        .b(TEST_DEVICE)
        .a();
		
		// The banner view stays at whatever visibility the layout gives it until an ad has loaded.
		adView.setAdListener(new a_2() {
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
				}
			});
		adView.a(adRequest);
	 
	}
	
	
	@Override
	public void showInterstitial(Context context) {
		
		String uid = context.getString(R.string.inters_back_ad);
		if (uid.equals("NO")) return;
		
		// With nothing loaded yet, this call starts a load that shows the ad when it finishes.
		if (interstitial == null) {
			loadInterstitial(context, true);
		} else {
			// An ad that is still loading is not shown, and no new load is started.
			if (interstitial.a()) {
				interstitial.b();
			}
		}
	}
	
	@Override
	public void showEndInterstitial(Context context) {
		
		String uid = context.getString(R.string.inters_end_ad);
		if (uid.equals("NO")) return;
		
		// With nothing loaded yet, this call loads the end ad, which a later call shows.
		if (end_interstitial == null) {
			loadEndInterstitial(context);
		} else {
			if (end_interstitial.a()) {
				end_interstitial.b();
			}
		}
	}

	@Override
	public void destroy() {
	}

}
