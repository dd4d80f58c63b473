package com.allanor.micartelera.api;

import android.util.Log;

import com.allanor.micartelera.units.Theater;

public class AbcApi {

	/*************************************************************************
	 * METHODS
	 * *********************************************************************/

	/**
	 * This methods prepares a given theater to be fetched externally using
	 * its selling service by filling the buy URL of the theater with the
	 * external url, depending on the theater details passed as parametres.
	 * 
	 * @param theater
	 *            the theater.
	 * @param day
	 *            the day when to search the sessions.
	 * @return true if the theater URL has been successfully filled, false
	 *         otherwise.
	 */
	public boolean selectAbcUrl(Theater theater, final String day) {
	
		boolean ret = true;
		final String name = theater.getName();
		
		// Every theater name reaching this method is logged at error level, including names that
		// match no branch.
		Log.e("ABCAPI", name);
		// Matching uses the name as stored in the theater, not the accent-stripped copy used for
		// routing, so "Gandía" must keep its accent. The first matching branch wins.
		if (name.contains("Gandía")) {
			theater.setBuyUrl("http://www.entradas.com/entradas/cines.do?idprov=%state%&idcine=%theater%"
					.replace("%state%", "46").replace("%theater%", "482"));
			
		} else if (name.contains("El Saler")) {
			theater.setBuyUrl("http://www.entradas.com/entradas/cines.do?idprov=%state%&idcine=%theater%"
					.replace("%state%", "46").replace("%theater%", "478"));
			
		} else if (name.contains("Park")) {
			theater.setBuyUrl("http://abcpark.reservaentradas.com/");
			
		} else if (name.contains("Alcoy")) {
			theater.setBuyUrl("http://www.entradas.com/entradas/cines.do?idprov=%state%&idcine=%theater%"
					.replace("%state%", "3").replace("%theater%", "481"));
			
		} else if (name.contains("Elx")) {
			theater.setBuyUrl("http://www.entradas.com/entradas/cines.do?idprov=%state%&idcine=%theater%"
					.replace("%state%", "3").replace("%theater%", "479"));
			
		} else if (name.contains("Gran Turia")) {
			theater.setBuyUrl("http://www.entradas.com/entradas/cines.do?idprov=%state%&idcine=%theater%"
					.replace("%state%", "46").replace("%theater%", "480"));
		
			// External selling system not managed yet
		} else {
			// Unmatched names leave the theater's buy URL unchanged.
			ret = false;
		}

		return ret;
	}
}
