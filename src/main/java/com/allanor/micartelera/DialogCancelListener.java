/*
 * When the film action list is cancelled, this discards dialog 3 so it is rebuilt, and clears the
 * selected film.
 */
package com.allanor.micartelera;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

	final TheaterCard card;
	
	DialogCancelListener(TheaterCard card) {
		this.card = card;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		card.removeDialog(3);
		card.selectedIndex = -1;
	}
	
}
