/*
 * Replaces the film dialog with the action list; selectedIndex is kept, so the list acts on the
 * same film.
 */
package com.allanor.micartelera;

import android.content.DialogInterface;

class MoreClickListener implements DialogInterface.OnClickListener {

	final TheaterCard card;

	MoreClickListener(TheaterCard card) {
		this.card = card;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		card.removeDialog(2);
		card.showDialog(3);
	}
	
}
