/*
 * Fetches listing pages over HTTP and passes their text to a subclass's parser, which fills a
 * listing's film list in place. updateListing joins source and url, calls fetchPage, and parses
 * only when the fetch yields a non-empty page. A failed fetch shows up as an empty string rather
 * than as an exception.
 */
package com.allanor.micartelera.api;

import android.util.Log;

import com.allanor.micartelera.units.CinemaListing;
import com.allanor.micartelera.units.Film;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Base of the listing APIs: fetches the pages and hands them to the parsers.
 */
public abstract class BaseApi {

	public abstract String getSourceUrl();

	public abstract boolean parseFilmList(final String cinemaHtml, ArrayList<Film> films);

	/**
	 * GETs a page and decodes it in the charset its server declares (UTF-8 when none).
	 * 
	 * @return the page, or "" when it can't be fetched.
	 */
	public String fetchPage(final String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200, including redirects, ends the fetch with an empty page.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			String charset = "UTF-8";
			final String type = connection.getContentType();
			if (type != null && type.contains("charset=")) {
				// Takes the text after "charset=" up to any semicolon, so "text/html;
				// charset=ISO-8859-1" gives "ISO-8859-1".
				charset = type.split("charset=")[1].split(";")[0].trim();
			}
			final InputStream in = connection.getInputStream();
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[8192];
			int n;
			// Copies the body in 8 KB chunks until read reports the end of the stream.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			// An unknown charset name throws here and lands in the catch, which also yields an
			// empty page.
			return out.toString(charset);
		} catch (Exception e) {
			Log.e("BaseApi", "", e);
			return "";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Fetches the page at source + url and parses its films into the listing, in place.
	 * 
	 * @return true if the page was fetched and parsed.
	 */
	public boolean updateListing(CinemaListing listing, final String source, final String url) {
		final String html = fetchPage(source + url);
		// The empty check short-circuits, so the parser never sees an empty page; an empty but
		// successful response also counts as a failure.
		return !html.equals("") && parseFilmList(html, listing.getFilms());
	}
}
