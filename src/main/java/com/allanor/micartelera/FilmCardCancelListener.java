package com.allanor.micartelera;

import android.content.DialogInterface;

class FilmCardCancelListener implements DialogInterface.OnCancelListener {
	final FilmCard card;

	FilmCardCancelListener(FilmCard filmCard) {
		card = filmCard;
	}

	
	/**
	 * Removing dialog 1 makes the next showDialog(1) build it afresh.
	 */
	public void onCancel(DialogInterface dialog) {
		card.removeDialog(1);
	}
}
