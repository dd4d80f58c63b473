package com.allanor.micartelera.api;

import com.allanor.micartelera.units.Theater;

public class FilmaxApi {

	/*************************************************************************
	 * METHODS
	 * *********************************************************************/

	/**
	 * This is a helper method to translate the date from the compact format
	 * (year, month and day digits) to the Filmax underscore format with the
	 * day first.
	 * 
	 * @param date
	 *            the date to be translated.
	 * @return the date string.
	 */
	public String formatDateUnderscore(final String date) {

		// if date is wrong, it's not translated
		if (date == null || date.equals("0")) {

			return null;
		}

		// Expects at least six characters; shorter input other than "0" throws. Example:
		// "12345678" becomes "78_56_1234".
		return new StringBuilder(date.substring(6, date.length()))
				.append("_").append(date.substring(4, 6)).append("_")
				.append(date.substring(0, 4)).toString();
	}

	/**
	 * This methods prepares a given theater to be fetched externally using its
	 * selling service by filling the buy URL of the theater with the external
	 * url, depending on the theater details passed as parametres.
	 * 
	 * @param theater
	 *            the theater.
	 * @param day
	 *            the day when to search the sessions.
	 * @return true if the theater URL has been successfully filled, false
	 *         otherwise.
	 */
	public boolean selectFilmaxUrl(Theater theater, final String day) {

		String filmaxUrl = "http://www.cinesfilmax.com/cartelera/";

		// date
		final String formattedDay = formatDateUnderscore(day);
		// A null or "0" day leaves the base URL with no date segment.
		filmaxUrl = formattedDay != null ? filmaxUrl + formattedDay + "/"
				: filmaxUrl;

		final String name = theater.getName();

		// Matching uses the name as stored, not the accent-stripped copy used for routing, so
		// "Coruña" and "Pontiñas" need their ñ.
		if (name.contains("Filmax A Coruña")) {
			theater.setBuyUrl(filmaxUrl + "1.htm");
			
		} else if (name.contains("Filmax Castelldefels")) {
			theater.setBuyUrl(filmaxUrl + "2.htm");
			
		} else if (name.contains("Filmax Gran Via")) {
			theater.setBuyUrl(filmaxUrl + "3.htm");
			
		} else if (name.contains("Filmax Pontiñas")) {
			theater.setBuyUrl(filmaxUrl + "4.htm");
			
			// Unknown Filmax cinema
		} else {
			return false;
		}

		return true;
	}
}
