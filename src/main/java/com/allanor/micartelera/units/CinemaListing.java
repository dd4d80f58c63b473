package com.allanor.micartelera.units;

import java.util.ArrayList;

/**
 * Plain holder. Every field is null until its setter is called. The setters store the given list
 * itself, so later changes to that list show up here.
 */
public class CinemaListing {

	private Theater theater;
	private ArrayList<Film> films;
	private ArrayList<String[]> screens;
	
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
	public void setScreens(ArrayList<String[]> screens) {
		this.screens = screens;
	}
	public ArrayList<String[]> getScreens() {
		return screens;
	}
}
