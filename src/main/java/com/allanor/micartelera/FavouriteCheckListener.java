/*
 * Handles a tap on a favourites row checkbox. Unchecking clears the theater's flag, deletes it by
 * name from FavoritesDb and drops it from the in-memory list, and any tap refreshes the list.
 */
package com.allanor.micartelera;

import android.view.View;
import android.widget.CheckBox;

import com.allanor.micartelera.database.FavoritesDb;

class FavouriteCheckListener implements View.OnClickListener {
	final FavouritesAdapter adapter;
	private final CheckBox checkBox;
	private final int position;

	FavouriteCheckListener(FavouritesAdapter favouritesAdapter,
			CheckBox checkBox, int position) {
		adapter = favouritesAdapter;
		this.checkBox = checkBox;
		this.position = position;
	}

	
	public void onClick(View v) {
		// The name is read for the delete before remove, because after removal the position points
		// at the next row. A checked tap changes no data.
		if (!checkBox.isChecked()) {
		    adapter.favourites.favourites.get(position).setFavorite(false);
	        FavoritesDb.getInstance(adapter.favourites.getBaseContext()).deleteFavorite(adapter.favourites.favourites.get(position).getName());
	        adapter.favourites.favourites.remove(position);	        
        }
		adapter.favourites.adapter.notifyDataSetChanged();
	}
}
