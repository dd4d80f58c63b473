package com.allanor.micartelera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class CarteleraTabTest {

	@After
	public void tearDown() {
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
		assertEquals(tab.getString(R.string.search), tab.getTabHost().getCurrentTabTag());
	}
}
