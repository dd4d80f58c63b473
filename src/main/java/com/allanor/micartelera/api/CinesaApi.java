package com.allanor.micartelera.api;

import com.allanor.micartelera.units.Theater;

public class CinesaApi {

	/**
	 * Each character of ORIGINAL maps to the character at the same index in REPLACEMENT, so both
	 * strings must stay the same length and aligned.
	 */
	private String stripAccents(String s) {
		
		final String ORIGINAL = "áàäéèëíìïóòöúùüñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇ";
		final String REPLACEMENT = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC";
		
	    for (int i = 0; i < ORIGINAL.length(); i++) {
	    	
	        s = s.replace(ORIGINAL.charAt(i), REPLACEMENT.charAt(i));
	    }
	     
	    return s;
	}

	/*************************************************************************
	 * METHODS
	 * *********************************************************************/

	/**
	 * This is a helper method to translate the date from the compact format
	 * (year, month and day digits) to a hyphen separated format.
	 * 
	 * @param date
	 *            the date to be translated.
	 * @return the date string.
	 */
	public String formatDate(final String date) {

		// if date is wrong, it's not translated
		if (date == null || date.equals("0")) {

			return null;
		}

		// Expects at least six characters; shorter input other than "0" throws
		// StringIndexOutOfBoundsException. Example: "12345678" becomes "1234-56-78".
		return new StringBuilder(date.substring(0, 4)).append("-")
				.append(date.substring(4, 6)).append("-")
				.append(date.substring(6, date.length())).toString();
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
	public boolean resolveCinesaUrl(Theater theater, final String day) {

		// Example: "Cinesa Gran Sur 3D" loses "3D" and the "Cinesa" prefix and ends as the slug
		// "Gran-Sur" under the /Cines/ path, followed by the date segment.
		String cinema = stripAccents(theater.getName()).replace("3D", "").trim();

		// Special cases first
		if (cinema.equals("Cinesa Heron City")) {
			// The exact-name cases must stay ahead of the generic "Cinesa" branch, which would
			// otherwise strip the prefix and build a different slug.
			cinema = "Heron-City-Barcelona";
			
		} else if (cinema.contains("Heron City Las Rozas")) {
			cinema = "Las-Rozas-Heron-City";

		} else if (cinema.equals("Cinesa Capitol")) {
			cinema = "Capitol";

		} else if (cinema.contains("Cinesa")) {
			cinema = cinema.replace("Cinesa", "");

		} else if (cinema.contains("Cine Cite")) {

			cinema = cinema.replace("UGC", "").replace("Cine Cite", "");

			// External selling system not managed yet
			if (cinema.contains("Valencia")) {
				
				// Returns before the buy URL is set, so the theater keeps its previous one.
				return false;
			}
		}

		// Now the generic case
		cinema = cinema.trim();
		cinema = cinema.replace(" ", "-");

		String cinemaUrl = "http://cinesa.es/Cines/" + cinema + "/";

		// date
		final String formattedDay = formatDate(day);
		cinemaUrl = formattedDay != null ? cinemaUrl + formattedDay + "/" : cinemaUrl;

		theater.setBuyUrl(cinemaUrl);
		
		return true;
	}
}
