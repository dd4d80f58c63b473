/*
 * Robolectric tests of the CarteleraTab tab host and its two tabs: favourites runs FavouritesList
 * and search runs Main, each with its icon. The tab that opens first depends on whether the
 * favourites database holds anything. Closing the screen is checked to show the end ad dialog,
 * replace the shared database instance and log exactly one analytics start and stop.
 */
package com.allanor.micartelera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.allanor.micartelera.database.FavoritesDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class CarteleraTabTest {

	@After
	public void tearDown() {
		// Closing the shared database keeps a favourite added by one test from choosing the
		// opening tab of the next.
		Support.closeDb();
	}

	@Test
	public void startsOnTheSearchTabWithoutFavourites() {
		CarteleraTab tab = Robolectric.buildActivity(CarteleraTab.class).setup().get();
		ShadowTabHost host = shadowOf(tab.getTabHost());
		ShadowTabHost.ShadowTabSpec favs = shadowOf(host.getSpecByTag(tab.getString(R.string.favs)));
		ShadowTabHost.ShadowTabSpec search = shadowOf(host.getSpecByTag(tab.getString(R.string.search)));
		assertEquals(FavouritesList.class.getName(), favs.getContentAsIntent().getComponent().getClassName());
		assertEquals(Main.class.getName(), search.getContentAsIntent().getComponent().getClassName());
		assertEquals(R.drawable.fav, shadowOf(favs.getIndicatorIcon()).getCreatedFromResId());
		assertEquals(R.drawable.magnif, shadowOf(search.getIndicatorIcon()).getCreatedFromResId());
		// With nothing saved, the screen opens on the search tab.
		assertEquals(tab.getString(R.string.search), tab.getTabHost().getCurrentTabTag());
	}

	@Test
	public void opensOnFavouritesAndClosingShowsTheEndAd() {
		// One saved favourite is enough for the screen to open on the favourites tab.
		FavoritesDb.getInstance(Support.context()).addFavorite("Cines Golem", Support.cinema(5, "0"));
		ActivityController<CarteleraTab> controller = Robolectric.buildActivity(CarteleraTab.class).setup();
		CarteleraTab tab = controller.get();
		assertEquals(tab.getString(R.string.favs), tab.getTabHost().getCurrentTabTag());
		FavoritesDb db = FavoritesDb.getInstance(tab);

		tab.finish();
		// The end ad and the database replacement are checked only after pause and stop have run,
		// not right after finish.
		controller.pause().stop();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// After the screen closes, getInstance hands out a different database object from the one
		// used while it was open.
		assertNotSame(db, FavoritesDb.getInstance(tab));
		List<String> analytics = new ArrayList<String>();
		// EasyTracker's log lines stand in for the analytics calls; exactly one start and one stop
		// must be logged, in that order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) {
			analytics.add(item.msg);
		}
		assertEquals(Arrays.asList("start CarteleraTab", "stop CarteleraTab"), analytics);
	}
}
