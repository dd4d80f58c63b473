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
	 * Only item 0 acts. It opens BuyView with the selected showing's address as "URL", and skips
	 * null or empty addresses. A failure to start is logged and shown as a toast.
	 */
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			String address = card.showings.get(card.selectedIndex).getAddress();
			if (address != null && !address.equals("")) {
				try {
					Intent in = new Intent(card, BuyView.class);
				    in.putExtra("URL", address);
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
