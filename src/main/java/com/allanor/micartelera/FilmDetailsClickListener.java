/*
 * Handles the film dialog's details button. It discards dialog 2 so the next film gets a fresh
 * one, opens FilmCard with the film, theater and date, and clears the selection.
 */
package com.allanor.micartelera;

import android.content.DialogInterface;
import android.content.Intent;

import com.allanor.micartelera.units.Film;

class FilmDetailsClickListener implements DialogInterface.OnClickListener {

	final TheaterCard card;
	private final Film film;

	FilmDetailsClickListener(TheaterCard card,Film film) {
		this.card = card;
    	this.film = film;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		card.removeDialog(2);
		Intent intent = new Intent(card,FilmCard.class);
		intent.putExtra("FILM", film);
		intent.putExtra("THEATER", card.theater.getTheater());
		intent.putExtra("DATE", card.date);
		card.startActivity(intent);
		card.selectedIndex = -1;
	}
	
}
