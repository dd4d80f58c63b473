package com.allanor.micartelera.api;

import com.allanor.micartelera.units.Theater;

public class VerdiApi {

	/*************************************************************************
	 * METHODS
	 * *********************************************************************/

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
	public boolean selectVerdiUrl(Theater theater, final String day) {

		// getTown holds the "Municipio" text from FilmApi.parseCinemaDetails. It must not be
		// null, since a null value throws NullPointerException to the caller.
		if (theater.getTown().contains("Barcelona")) {
			theater.setBuyUrl("http://www.onlinecinematickets.com/index.php?s=verdibcn");
			
		} else if (theater.getTown().contains("Madrid")) {
			theater.setBuyUrl("http://www.onlinecinematickets.com/index.php?s=verdimad");
			
		} else {
			return false;
		}

		return true;
	}
}
