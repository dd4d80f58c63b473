/*
 * On cancel, removes TheaterCard's dialog 2 and resets selectedIndex to -1, so the next choice
 * starts with no selection.
 */
package com.allanor.micartelera;

import android.content.DialogInterface;

class TheaterDialogCancelListener implements DialogInterface.OnCancelListener {
	final TheaterCard card;

	TheaterDialogCancelListener(TheaterCard theaterCard) {
		card = theaterCard;
	}

	
	public void onCancel(DialogInterface dialog) {
		card.removeDialog(2);
		card.selectedIndex = -1;
	}
}
