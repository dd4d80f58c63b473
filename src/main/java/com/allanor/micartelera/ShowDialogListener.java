/*
 * Click handler that asks FilmCard to show its managed dialog with id 1.
 */
package com.allanor.micartelera;

import android.view.View;

class ShowDialogListener implements View.OnClickListener {
	final FilmCard card;

	ShowDialogListener(FilmCard filmCard) {
		card = filmCard;
	}

	
	public void onClick(View v) {
		card.showDialog(1);
	}
}
