package com.allanor.micartelera;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

class BuyClickListener implements DialogInterface.OnClickListener {
	final FilmCard card;

	BuyClickListener(FilmCard filmCard) {
		card = filmCard;
	}

	
	/**
	 * Only item 0 acts. It opens BuyView with the selected showing's buy URL as "URL", and skips
	 * null or empty ones. A failure to start is logged and shown as a toast.
	 */
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			String buyUrl = card.showings.get(card.selectedIndex).getBuyUrl();
			if (buyUrl != null && !buyUrl.equals("")) {
				try {
					Intent in = new Intent(card, BuyView.class);
				    in.putExtra("URL", buyUrl);
				    card.startActivity(in);	
				}	
				catch (Exception e) {
					Log.e("TheaterCard", "", e);
				    Toast.makeText(card.getBaseContext(), R.string.error_buy,Toast.LENGTH_LONG).show();
				}				
			}
    		break;
    	}
	}
}
