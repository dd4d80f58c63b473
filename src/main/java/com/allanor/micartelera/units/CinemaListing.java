/*
 * Groups one theater with the films it shows and a list of date entries, each a string array; all
 * three stay null until set and are kept exactly as passed.
 */
package com.allanor.micartelera.units;

import java.util.ArrayList;

public class CinemaListing {

	private Theater theater;
	private ArrayList<Film> films;
	private ArrayList<String[]> dates;
	
	public Theater getTheater() {
		return theater;
	}
	public void setTheater(Theater theater) {
		this.theater = theater;
	}
	public void setFilms(ArrayList<Film> films) {
		this.films = films;
	}
	public ArrayList<Film> getFilms() {
		return films;
	}
	public void setDates(ArrayList<String[]> dates) {
		this.dates = dates;
	}
	public ArrayList<String[]> getDates() {
		return dates;
	}
}
