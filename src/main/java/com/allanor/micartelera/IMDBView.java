/*
 * Turns the film's title into an IMDb search URL and stores it in url before BuyView.onCreate
 * runs, so the parent loads that page instead of reading the "URL" extra.
 */
package com.allanor.micartelera;

import android.os.Bundle;
import android.util.Log;

import com.allanor.micartelera.units.Film;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class IMDBView extends BuyView {

	private String encodeSearchTerm(String term) {
		// "La Película." becomes "la película" once lowercased and stripped, then "la pelicula"
		// without accents, and "la+pelicula" after encoding.
		term = removeAccents(term.toLowerCase().replaceAll("[;:,¡\\!\\.\\?¿]","").trim());
		String res = "";
		try {
			res = URLEncoder.encode(term, "UTF-8").replace(" ", "+");
		} catch (UnsupportedEncodingException e) {
			Log.e("IMDBView", "", e);
		}
		return res;
	}
	
	public String removeAccents(String term) {
		String res = term.toLowerCase();
		// Both strings have 15 letters, and each accented letter at index i is replaced by the
		// plain vowel at the same index.
		for (int i = 0; i < "áàäéèëíìïóòöúùü".length(); i ++) {
			res = res.replace("áàäéèëíìïóòöúùü".charAt(i), "aaaeeeiiiooouuu".charAt(i));
		}
		return res;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		url = "http://www.imdb.es/find?q=%search%&s=all"
						.replace("%search%",
									encodeSearchTerm(
										((Film) getIntent().getParcelableExtra("FILM"))
											.getTitle()
										)
								);
		super.onCreate(savedInstanceState);
	}

}
