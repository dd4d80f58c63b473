/*
 * Handles a region spinner pick by sending an analytics event with the state's name and starting
 * CitiesRequestTask with column 1 of that state's row.
 */
package com.allanor.micartelera;

import android.view.View;
import android.widget.AdapterView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class StateSelectedListener implements AdapterView.OnItemSelectedListener {
	final Main main;

	StateSelectedListener(Main main) {
		this.main = main;
	}

	
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// Position 0, the first regions row, starts no request, and a null regions array means
		// nothing has been loaded yet.
		if (main.regions != null && position != 0) {
			EasyTracker.getInstance(main).send(MapBuilder.createEvent("UX", "selected-state", main.regions[position][0], null).build());
			new CitiesRequestTask(main, main).execute(new String[]{main.regions[position][1]});
		}
	}

	
	public void onNothingSelected(AdapterView parent) {
	}
}
