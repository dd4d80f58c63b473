package com.allanor.micartelera.api;

import android.content.Context;
import android.util.Log;

import com.allanor.micartelera.R;
import com.allanor.micartelera.units.CinemaListing;
import com.allanor.micartelera.units.Film;
import com.allanor.micartelera.units.Screen;
import com.allanor.micartelera.units.Theater;

import java.util.ArrayList;

/**
 * This is the API class to fetch and parse the cinema listings. Those include
 * available dates, theaters, cinemas, films and sessions and synopsis.
 */
public class FilmApi extends BaseApi {

	// singleton public accessor
	public static FilmApi getInstance() {
		if (FilmApi.instance == null) {
			FilmApi.instance = new FilmApi();
		}
		return FilmApi.instance;
	}

	private static FilmApi instance = null;

	// month names for computing date
	private static final String[] monthNames = { "enero", "febrero", "marzo",
			"abril", "mayo", "junio", "julio", "agosto", "septiembre",
			"octubre", "noviembre", "diciembre" };
	
	/**
	 * ORIGINAL and REPLACEMENT are mapped index by index and must stay aligned and of equal
	 * length.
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
	 * HELPER METHODS
	 * *********************************************************************/

	/**
	 * This is a helper method to convert month names to their numeric
	 * representation.
	 * 
	 * @param month
	 *            the month name.
	 * @return the month number.
	 */
	private String monthNumber(final String month) {

		if (month != null) {

			final String monthLowercase = month.toLowerCase();

			// search for the month number
			int i = 0;
			// i stops at the zero-based index of the matching name, or at 12 when nothing matches.
			while (i < 12 && !monthLowercase.equals(monthNames[i])) {
				i++;
			}

			// Shifts to one-based: "marzo" stops at 2, becomes 3 and is returned as "03". No match
			// gives 13, which returns "".
			i++;
			if (i > 12) {

				return "";
			}

			// return the translated month
			String monthNumber = Integer.toString(i);
			if (i < 10) {

				monthNumber = "0" + monthNumber;
			}

			return monthNumber;

		}

		return "";
	}

	/*************************************************************************
	 * CONSULT METHODS
	 * *********************************************************************/

	@Override
	public String getSourceUrl() {

		// STUB
		return null;
	}

	/**
	 * This method fetches and parses the synopsis of a given film.
	 * 
	 * @param film
	 *            the film whose page is fetched.
	 * @return true if the synopsis has been parsed, false otherwise.
	 */
	public boolean loadSynopsis(Film film) {
		
		boolean ret = false;

		if (film != null) {

			// The page address is the title link href that parseFilmList stores with setUrl.
			String filmHtml = fetchPage(film.getUrl());
			if (!filmHtml.equals("")) {
				try {
					// parseSynopsis stores the text through setSynopsis.
					ret = parseSynopsis(filmHtml, film);
					
				} catch (Exception e) {
					Log.e("FilmApi", "", e);
				}
			}
		}

		return ret;
	}
	
	/**
	 * This method collects the sessions of the given film in the theater page
	 * and stores them in the theater.
	 * 
	 * @param theater
	 *            the theater whose page is fetched.
	 * @param filmTitle
	 *            the title of the film.
	 * @return true if sessions have been found, false otherwise.
	 */
	public boolean parseSessions(Theater theater, final String filmTitle) {
		
		boolean ret = false;
		
		if (theater != null && filmTitle != null) {
			
			// cinema info page
			final String cinemaHtml = fetchPage(theater.getUrl());
			if (!cinemaHtml.equals("")) {
				try {

					int i, j;
					// Index [1] throws when the marker is missing, and the outer catch returns
					// false. Element 0 is the text before the first film, so the loop starts at 1.
					String[] enclosedFilms = cinemaHtml
							.split("<div class=\"barracineselec\">")[1]
							.split("<div id=\"derecho\">")[0]
							.split("<div class=\"cajacinepeli\">");

					String cinemaShows = null;

					for (i = 1; i < enclosedFilms.length; i++) {
						if (enclosedFilms[i]
								.contains("<script type=\"text/javascript\">")) {

							// Blocks holding a script are not film entries.
							continue;
						}

						try {
							final String title = enclosedFilms[i]
									.split("<h3><a href=")[1]
									.split("</a></h3>")[0].split("\">")[1];

							// Only an exact, case-sensitive title match is collected.
							if (!title.equals(filmTitle)) {
								continue;
							}

							String[] roomData = enclosedFilms[i].split("<h5><span style=\"font-weight:normal\">");
							for (j = 1; j < roomData.length; j++) {
								
								// The first room starts the text; each further room starts a new
								// line.
								cinemaShows = cinemaShows == null ? ""
										: cinemaShows + "\n";

								// These are literal replacements, so "<b>|</b>" matches the
								// separator exactly as written.
								final String roomStr = roomData[j].split("</h5>")[0]
										.replace("</span>", ",").replace(
												"<b>|</b>", ",");

								String[] sessionData = roomStr.split(",");
								for (String session : sessionData) {
									// Pieces are joined with two spaces; an empty piece is written
									// as "Sala:  ".
									cinemaShows = !session.equals("") ? (cinemaShows
											+ session.trim() + "  ")
											: (cinemaShows + "Sala:  ");
								}
							}
						} catch (Exception e) {
							Log.e("FilmApi", "", e);
							continue;
						}
					}

					// If shows are not null, block was correctly read
					theater.setSessions(cinemaShows);

					// Only Yelmo and Verdi theaters with shows found, whose routes read the
					// municipality, also get their details parsed, which overwrites the name and
					// the other detail fields.
					if (cinemaShows != null
							&& (theater.getName().contains("Yelmo") || theater.getName().contains("Verdi"))) {

						parseCinemaDetails(cinemaHtml, theater);
					}

					// Success means at least one room line was found for the film; getSessions
					// returns the text just stored.
					ret = theater.getSessions() != null;
						
				} catch (Exception e) {
					Log.e("FilmApi", "", e);
					return ret;
				}
			}
		}
		return ret;
	}

	/**
	 * This method parses the synopsis of the film.
	 * 
	 * @param filmHtml
	 *            the html to be parsed.
	 * @return true if the synopsis has been parsed, false otherwise.
	 */
	public boolean parseSynopsis(final String filmHtml, Film film) {

		if (film == null || filmHtml == null || filmHtml.equals("")) {

			return false;
		}
		
		try {

			// Keeps the synopsis box text up to its first link, with the hidden span opening tag
			// removed. A missing marker throws and returns false.
			film.setSynopsis(filmHtml.split("<div class=\"cajasinop\">")[1]
					.split("</div>")[0].replace("<span id=\"sinopsisc\" class=\"hidd\">", "")
					.split("<a href=\"")[0]);

			return true;
			
		} catch (Exception e) {
			Log.e("FilmApi", "", e);
			return false;
		}
	}

	/**
	 * This method parses some pieces of information about the cinema.
	 * 
	 * @param cinemaHtml
	 *            the html to be parsed.
	 * @return true if the details have been parsed, false otherwise.
	 */
	public boolean parseCinemaDetails(final String cinemaHtml, Theater theater) {

		if (cinemaHtml == null || theater == null) {

			return false;
		}

		try {

			// A missing listing marker or heading throws and the method returns false.
			final String pathHtml = cinemaHtml.split("<div id=\"cartelera\">")[1];
			
			// name
			theater.setName(pathHtml.split("<h1>")[1].split("</h1>")[0]);
			
			// remaining info
			String[] paragraphs = pathHtml.split("<div class=\"celdaf\">")[1]
					.split("<div class=\"limpiar\">")[0].split("</p>");

			// "Dirección" goes to setAddress, "Municipio" to setTown, "Teléfono" to setPhone,
			// "Precios" to setPrice and the spectator day to setSpecialPrice, each taking the text
			// after "</b>". A line that fails is skipped on its own. VerdiApi and YelmoApi read the
			// municipality back through getTown.
			for (String info : paragraphs) {
				try {
					if (info.contains("Dirección: ")) {
						theater.setAddress(info.split("</b>")[1]);

					} else if (info.contains("Municipio: ")) {
						theater.setTown(info.split("</b>")[1]);

					} else if (info.contains("Teléfono: ")) {
						theater.setPhone(info.split("</b>")[1]);

					} else if (info.contains("Precios: ")) {
						theater.setPrice(info.split("</b>")[1].replace(
								"&euro;", "€"));

					} else if (info.contains(" del espectador: ")) {
						theater.setSpecialPrice(info.split("</b>")[1].replace(
								"&euro;", "€"));
					}
					
				} catch (Exception e) {
					Log.e("FilmApi", "No info available");
				}
			}
			
		} catch (Exception e) {
			Log.e("FilmApi", "", e);
			return false;
		}
		
		return true;
	}

	/**
	 * This method parses the films for the date and cinema selected by the
	 * user.
	 * 
	 * @param cinemaHtml
	 *            the html to be parsed.
	 * @return true if the film list has been parsed, false otherwise.
	 */
	@Override
	public boolean parseFilmList(final String cinemaHtml, ArrayList<Film> films) {
		
		if (cinemaHtml == null || films == null) {

			return false;
		}

		// Cleared first, so the list holds only this page's films; an outer failure happens before
		// any film is added and leaves it empty.
		films.clear();

		try {

			int i, j, k;
			String[] enclosedFilms = cinemaHtml
					.split("<div class=\"barracineselec\">")[1]
					.split("<div id=\"derecho\">")[0]
					.split("<div class=\"cajacinepeli\">");

			// parsing of the film list
			for (i = 1; i < enclosedFilms.length; i++) {
				if (enclosedFilms[i]
						.contains("<script type=\"text/javascript\">")) {

					continue;
				}

				try {

					// get the film details
					Film film = new Film();
					// The title is the link text. setUrl stores the link href, which
					// loadSynopsis fetches, and setPosterUrl stores the image source.
					film.setTitle(enclosedFilms[i].split("<h3><a href=")[1]
							.split("</a></h3>")[0].split("\">")[1]);
					film.setUrl(enclosedFilms[i].split("<h3><a href=\"")[1]
							.split("</a></h3>")[0].split("\">")[0]);

					if (enclosedFilms[i].contains("<img src=\"")) {
						film.setPosterUrl(enclosedFilms[i]
								.split("<img src=\"")[1].split("\" ")[0]);
					}
					
					// Needs at least three " | " separated parts; fewer throws, and only this film
					// is skipped.
					String[] propertyData = enclosedFilms[i].split("<p>")[1]
							.split("</p>")[0].split("<b> \\| </b>");

					film.setOriginalTitle(propertyData[0].replace("\n", "").trim());
					film.setDuration(propertyData[1].trim());
					film.setCountry(propertyData[2].trim());

					// get the screens and sessions
					String[] roomData = enclosedFilms[i]
							.split("<h5><span style=\"font-weight:normal\">");

					for (j = 1; j < roomData.length; j++) {
						final String roomStr = roomData[j].split("</h5>")[0]
								.replace("</span>", ",").replace("<b>|</b>",
										",");

						String[] sessionData = roomStr.split(",");
						// Piece 0 names the screen when it contains "Sala", otherwise "Sala:" is
						// used; piece 0 is never added as a showtime.
						final Screen screen = new Screen(
								sessionData[0].contains("Sala") ? sessionData[0]
										: "Sala:");

						for (k = 1; k < sessionData.length; k++) {
							screen.addShowtime(sessionData[k]);
						}

						// Screen is set when its showtimes are complete
						film.addScreen(screen);
					}

					// film is added when its screens are complete
					films.add(film);

				} catch (Exception e) {
					Log.e("FilmApi", "", e);
					continue;
				}
			}
			
		} catch (Exception e) {
			Log.e("FilmApi", "", e);
			return false;
		}

		return true;
	}

	/**
	 * This method fetches the names of the available regions, besides from the
	 * "Region" default option.
	 * 
	 * @param context
	 *            the current context to retrieve the string resources.
	 * @return the [region name] [region url] couples.
	 */
	public String[][] fetchRegions(final Context context) {

		// fetch html and split
		final String regionHtml = fetchPage(context
				.getString(R.string.url_region));

		// An empty page yields null rather than an array.
		if (regionHtml.equals("")) {
			return null;
		}

		// region array
		try {

			int i = 1;
			final String[] pieces = regionHtml
					.split("<div class=\"listaprovincias\">")[1]
					.split("</div>")[0].split("</a></li>");
			// Row 0 is the placeholder label with an empty URL, and row i is built from piece i-1,
			// so the last piece, the tail after the final "</a></li>", is never read.
			String[][] rows = new String[pieces.length][2];
			rows[0][0] = context.getString(R.string.region);
			rows[0][1] = "";

			while (i < rows.length) {

				// The name is cut at " (", dropping the bracketed suffix.
				rows[i][0] = pieces[i - 1].split("\" >")[1].split(" \\(")[0];
				rows[i][1] = pieces[i - 1].split("<a href=\"")[1]
						.split("\" >")[0];
				i++;
			}

			return rows;
			
		} catch (Exception e) {
			Log.e("FilmApi", "", e);
			return null;
		}
	}

	/**
	 * This method fetches the values [city name] [city url] for the cities of
	 * a given region.
	 * 
	 * @param context
	 *            the current context to retrieve the string resources.
	 * @param regionUrl
	 *            the given region url.
	 * @return the [city name] [city url] couples.
	 */
	public String[][] fetchCities(final Context context, final String regionUrl) {

		// fetch html and split
		final String cityHtml = fetchPage(regionUrl);
		if (cityHtml.equals("")) {
			return null;
		}

		try {

			int i = 1;
			final String[] pieces = cityHtml
					.split("<div class=\"listaciudades\">")[1].split("</div>")[0]
					.split("</a></li>");

			// Same layout as fetchRegions: placeholder row 0, then each row built from the piece
			// before it, so the trailing piece is ignored.
			String[][] rows = new String[pieces.length][2];
			rows[0][0] = context.getString(R.string.city);
			rows[0][1] = "";

			while (i < rows.length) {

				rows[i][0] = pieces[i - 1].split("\" >")[1].split(
						" \\(")[0];
				rows[i][1] = pieces[i - 1].split("<a href=\"")[1]
						.split("\" >")[0];
				i++;
			}

			return rows;

		} catch (Exception e) {
			Log.e("FilmApi", "", e);
			return null;
		}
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
	public boolean routeToCinemaUrl(Theater theater, final String day) {

		if (theater == null || day == null) {

			return false;
		}

		// The chain-specific URL builder is chosen by the theater name
		String cinema = stripAccents(theater.getName());

		// Only this copy is accent-stripped; the chain methods read the original name from the
		// theater.
		boolean ret = false;
		
		// Cinesa internal URL system
		if (cinema.contains("Cinesa")
				|| cinema.contains("Cine Cite") && !cinema.contains("UGC ")) {

			// && binds tighter than ||, so this branch takes Cinesa names, or Cine Cite names
			// without "UGC ". Branches are tried in order, and a name matching several goes to the
			// first.
			ret = new CinesaApi().resolveCinesaUrl(theater, day);

			// Yelmo internal URL system
		} else if (cinema.contains("Yelmo")) {

			ret = new YelmoApi().selectYelmoUrl(theater, day);

			// Filmax external URL selling system
		} else if (cinema.contains("Filmax")) {

			ret = new FilmaxApi().selectFilmaxUrl(theater, day);

			// ABC external URL selling system
		} else if (cinema.contains("ABC")) {

			ret = new AbcApi().selectAbcUrl(theater, day);
			
			// Verdi external URL selling system
		} else if (cinema.contains("Verdi")) {

			ret = new VerdiApi().selectVerdiUrl(theater, day);
		}
		
		// Names matching no chain return false with the buy URL unchanged.
		return ret;
	}

	/**
	 * This is a method to parse the dates from a given HTML.
	 * 
	 * @param dateHtml
	 *            the html to be parsed.
	 * @return true if the dates have been parsed, false otherwise.
	 */
	public boolean parseDates(final String dateHtml, ArrayList<String[]> dates) {

		if (dateHtml == null || dates == null) {

			return false;
		}
		
		try {

			int k;
			String[] words, options = dateHtml
					.split("<div class=\"barracineselecd\">")[1]
					.split("</div>")[0].split("<option value=\"");
			
			for (k = 1; k < options.length; k++) {
				
				// The option text is split on single spaces; words 2 and 5 are kept as day and
				// year, and word 4 goes through monthNumber, giving "day/mm/year". Each entry
				// pairs this label with the option value.
				words = options[k].split("\" >")[1].split("</option>")[0].split(" ");
				dates.add(
					new String[]{
						words[1] + "/" +
						monthNumber(words[3]) + "/" +
						words[4],
						options[k].split("\" >")[0]
					}
				);
			}
			
			// A separator row with an empty value is always appended after the dates.
			dates.add(new String[]{ "----------", "" });
			
		} catch (Exception e) {
			Log.e("FilmApi", "", e);
			return false;
		}
		
		return true;
	}

	/**
	 * This method parses the html page containing the cinemas located in a
	 * given region and city.
	 * 
	 * @param regionUrl
	 *            the url of the region and city to parse.
	 * @return the array of cinema names and table-urls.
	 */
	public String[][] parseCinemas(final String regionUrl) {

		// fetch html and split
		final String cinemaHtml = fetchPage(regionUrl);
		if (cinemaHtml.equals("")) {
			return null;
		}

		try {

			int j;
			final String[] pieces = cinemaHtml
					.split("<div class=\"listacines\">")[1].split("</div>")[0]
					.split("</a></li>");

			// check if one line is inactive
			final ArrayList<String> active = new ArrayList<String>();
			for (j = 0; j < pieces.length; j++) {
				// Inactive entries are dropped before the rows are counted.
				if (!pieces[j].contains("class=\"inactivo\"")) {
					active.add(pieces[j]);
				}
			}

			// One row fewer than the kept pieces, leaving out the last one. If every piece is
			// dropped the size is -1, which throws and returns null.
			String[][] rows = new String[active.size() - 1][2];

			// for each line, fetch the name and url
			for (j = 0; j < rows.length; j++) {
				rows[j][0] = active.get(j).split("\" >")[1];
				rows[j][1] = active.get(j).split("<a href=\"")[1]
						.split("\" >")[0];
			}

			return rows;

		} catch (Exception e) {
			Log.e("FilmApi", "", e);
			return null;
		}
	}

	/**
	 * This method parses the information of a cinema and its timetable and and
	 * the films shown.
	 * 
	 * @param cinemaUrl
	 *            the url of the cinema and the date.
	 * @return the parsed cinema listing.
	 */
	public CinemaListing parseCinemaData(String cinemaUrl) {

		// fetch html and split
		final String cinemaHtml = fetchPage(cinemaUrl);
		if (cinemaHtml.equals("")) {
			return null;
		}

		try {

			final CinemaListing listing = new CinemaListing();
			final Theater theater = new Theater();
			final ArrayList<Film> films = new ArrayList<Film>();
			final ArrayList<String[]> dates = new ArrayList<String[]>();

			listing.setTheater(theater);
			listing.setFilms(films);
			listing.setDates(dates);

			// run the 3 parser to fill in the structures
			if (parseCinemaDetails(cinemaHtml, theater)
					&& parseDates(cinemaHtml, dates)
					&& parseFilmList(cinemaHtml, films)) {

				// The parsers run in order and stop at the first failure; all three must succeed,
				// otherwise null is returned.
				return listing;
			}
			
		} catch (Exception e) {
			Log.e("FilmApi", "", e);
		}

		return null;
	}
}
