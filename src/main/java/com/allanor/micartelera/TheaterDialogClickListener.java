/*
 * Any button of TheaterCard's dialog 2 removes that dialog, opens the buy page and then clears
 * selectedIndex.
 */
package com.allanor.micartelera;

import android.content.DialogInterface;

class TheaterDialogClickListener implements DialogInterface.OnClickListener {
	final TheaterCard card;

	TheaterDialogClickListener(TheaterCard theaterCard) {
		card = theaterCard;
	}

	
	public void onClick(DialogInterface dialog, int which) {
		card.removeDialog(2);
		// Opens the buy page before the reset to -1.
		card.openBuyPage();
		card.selectedIndex = -1;
	}
}
