/*
 * Handles a town spinner pick by sending an analytics event with the town's name and starting
 * TheatersRequestTask with column 1 of that town's row.
 */
package com.allanor.micartelera;

import android.view.View;
import android.widget.AdapterView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class CitySelectedListener implements AdapterView.OnItemSelectedListener {
	final Main main;

	CitySelectedListener(Main main) {
		this.main = main;
	}

	
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// Position 0, the first towns row, starts no request, and a null towns array means nothing
		// has been loaded yet.
		if (main.towns != null && position != 0) {
			EasyTracker.getInstance(main).send(MapBuilder.createEvent("UX", "selected-city", main.towns[position][0], null).build());
			new TheatersRequestTask(main, main).execute(new String[]{main.towns[position][1]});
		}
	}

	
	public void onNothingSelected(AdapterView parent) {
	}
}
