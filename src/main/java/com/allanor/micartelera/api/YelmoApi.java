package com.allanor.micartelera.api;

import android.util.Log;

import com.allanor.micartelera.units.Theater;

public class YelmoApi {

	/*************************************************************************
	 * METHODS
	 * *********************************************************************/
	
	public String normalizeName(String s) {
		
		final String ORIGINAL = "áàäéèëíìïóòöúùü";
		final String REPLACEMENT = "aaaeeeiiiooouuu";
		
		// The string is lowercased first, so the table needs only lowercase vowels; "ñ" is left as
		// is.
		String sNorm = s.toLowerCase();
	    int index;
	    
	    for (int i = 0; i < ORIGINAL.length(); i++) {
	    	
	        index = sNorm.indexOf(ORIGINAL.charAt(i));
	        if (index >= 0) {
	         
	            sNorm = sNorm.replace(ORIGINAL.charAt(i), REPLACEMENT.charAt(i));
	        }
	    }
	     
	    return sNorm;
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
	public boolean selectYelmoUrl(Theater theater, final String day) {

		// External selling system not managed yet
		if (theater == null || theater.getTown() == null) {

			return false;
		}
		
		try {

			final String theaterUrl = "http://www.yelmocines.es/cines-%state%/peliculas-en-cartelera-%theater%";
			// The city argument is the text inside the first parentheses of getTown: "X (San
			// Foo)" gives "san-foo". Without parentheses the split throws and false is returned.
			String arg;
			
			// yelmo city name and yelmo theater name arguments
			arg = normalizeName(theater.getTown()
					.split("\\(")[1].split("\\)")[0]).replace(" ", "-");
			
			String name = theater.getName().toLowerCase()
					.replace("yelmo", "").replace("cines", "").trim();

			if (name.contains("tresaguas")) {
				// The joined spelling is split into two words so the slug becomes "tres-aguas".
				name = "tres aguas";
				
			} else if (name.contains("los rosales")) {
				name = name.replace("los ", "").trim();
			}
			
			name = normalizeName(name);
			// Example: "Yelmo Cines Plaza Norte" becomes "plaza norte" and then "plaza-norte-3d".
			// "madrid sur" and names already containing " 3d" get no suffix.
			final String theaterArg = (name.equals("madrid sur") || name.contains(" 3d") ? name : name
					+ " 3d").replace(" ", "-");
					
			theater.setBuyUrl(theaterUrl.replace("%state%", arg)
					.replace("%theater%", theaterArg));
			
		} catch (Exception e) {
			Log.e("YelmoApi", "", e);
			return false;
		}
		
		return true;
	}
}
