/*
 * Keeps the favourites database in step with a checkbox tap in the theater list and sends an
 * analytics fav or unfav event. A CheckBox toggles before its click listener runs, so isChecked
 * gives the new state. Checked adds the theater's name and second column, and unchecked deletes
 * the theater by name.
 */
package com.allanor.micartelera;

import android.view.View;
import android.widget.CheckBox;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.allanor.micartelera.database.FavoritesDb;

class TheaterFavouriteListener implements View.OnClickListener {
	final TheatersAdapter adapter;
	private final CheckBox checkBox;
	/**
	 * Row taken from main.theaters: column 0 is the name and column 1 is the second value passed
	 * to addFavorite.
	 */
	private final String[] theater;

	TheaterFavouriteListener(TheatersAdapter theatersAdapter,
			CheckBox fav, String[] theater) {
		adapter = theatersAdapter;
		checkBox = fav;
		this.theater = theater;
	}

	
	public void onClick(View v) {
		if (checkBox.isChecked()) {
			EasyTracker.getInstance(adapter.main).send(MapBuilder.createEvent("UX", "fav", theater[0], null).build());
			FavoritesDb.getInstance(adapter.main).addFavorite(
					theater[0], theater[1]);
		} else {
			EasyTracker.getInstance(adapter.main).send(MapBuilder.createEvent("UX", "unfav", theater[0], null).build());
			FavoritesDb.getInstance(adapter.main)
					.deleteFavorite(theater[0]);
		}
	}
}
