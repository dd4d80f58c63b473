/*
 * Top-level tabbed screen with a favourites tab at index 0 and a search tab at index 1, each
 * backed by its own activity. Ads are initialised and an end interstitial is preloaded before the
 * tabs are built. When the screen finishes, the favourites database is closed and that
 * interstitial is shown. Analytics tracking starts and stops with the visible lifecycle.
 */
package com.allanor.micartelera;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.google.analytics.tracking.android.EasyTracker;
import com.allanor.micartelera.ads.AdsFactory;
import com.allanor.micartelera.database.FavoritesDb;

public class CarteleraTab extends TabActivity {
	
	private void addTabs() {
		
		Intent intent;
		TabSpec spec;
		
		final TabHost tabHost = getTabHost();
		
		// Favourites
		intent = new Intent(this, FavouritesList.class);
		spec = tabHost.newTabSpec(getString(R.string.favs))
				.setIndicator("", getResources().getDrawable(R.drawable.fav))
				.setContent(intent);
		tabHost.addTab(spec);
		
		// Search
		intent = new Intent(this, Main.class);
		spec = tabHost.newTabSpec(getString(R.string.search))
				.setIndicator("", getResources().getDrawable(R.drawable.magnif))
				.setContent(intent);
		tabHost.addTab(spec);
		
		if (FavoritesDb.getInstance(getBaseContext()).isEmpty()) {
			// Index 1 is the search tab because it was added second, so with no favourites the app
			// opens on search.
			tabHost.setCurrentTab(1);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdsFactory.getInstance(this).init(this);
		AdsFactory.getInstance(this).loadEndInterstitial(this);
		addTabs();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Only on a real finish, not on a move to the background.
		if (isFinishing()) {
			FavoritesDb.getInstance(getBaseContext()).close();
			AdsFactory.getInstance(this).showEndInterstitial(this);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
