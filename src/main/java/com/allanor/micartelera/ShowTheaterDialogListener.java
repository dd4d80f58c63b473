/*
 * Click handler that asks TheaterCard to show its managed dialog with id 0.
 */
package com.allanor.micartelera;

import android.view.View;

class ShowTheaterDialogListener implements View.OnClickListener {
	final TheaterCard card;

	ShowTheaterDialogListener(TheaterCard theaterCard) {
		card = theaterCard;
	}

	
	public void onClick(View v) {
		card.showDialog(0);
	}
}
