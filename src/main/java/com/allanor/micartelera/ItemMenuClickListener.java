/*
 * Turns a choice in the film action list into an onFilmAction call for the selected film; choice 3
 * becomes action 5, buy.
 */
package com.allanor.micartelera;

import android.content.DialogInterface;

class ItemMenuClickListener implements DialogInterface.OnClickListener {

	final TheaterCard card;
	
	ItemMenuClickListener(TheaterCard card) {
		this.card = card;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Menu items start at action id 2
		card.onFilmAction(which + 2, card.selectedIndex);
		card.selectedIndex = -1;
	}
}
