/*
 * Reloads TheaterCard when a date is picked in its spinner by running RefreshTheaterTask with that
 * date's URL.
 */
package com.allanor.micartelera;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class TheaterSelectedListener implements AdapterView.OnItemSelectedListener {
	final TheaterCard card;

	TheaterSelectedListener(TheaterCard theaterCard) {
		card = theaterCard;
	}

	
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// While refreshing is set, one selection is ignored and the flag is cleared, so the next
		// pick loads normally.
		if (card.refreshing)
        {
            card.refreshing = false;
        }
        else            
        {
        	String url = "";
        	
        	// With no dates the URL stays empty and nothing runs; otherwise column 1 of the date
        	// row at position is the URL.
        	if(card.theater.getDates()!=null)
        		url = card.theater.getDates().get(position)[1];
        	
	    	if(!url.equals("")) {
	    		new RefreshTheaterTask(card,card).execute(new String[]{url});	            
	    	}
        }		
	}

	
	public void onNothingSelected(AdapterView parent) {
		Log.e("NOTHING", "NOTHINGW");
	}    
}
