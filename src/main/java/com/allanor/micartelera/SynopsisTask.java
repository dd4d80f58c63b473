/*
 * Fetches one film's synopsis in the background, retrying up to three times, and writes it into
 * the dialog's text view. It also keeps TheaterCard's progress counter balanced: plus one before
 * the fetch and minus one after the text is set.
 */
package com.allanor.micartelera;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.allanor.micartelera.api.FilmApi;
import com.allanor.micartelera.units.Film;

public class SynopsisTask extends AsyncTask {
	final TheaterCard card;
	private TextView synopsisView;

	public SynopsisTask(TheaterCard card, TextView synopsisView) {
		super();
		this.card = card;
		this.synopsisView = synopsisView;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadSynopsis((Film[]) params);
	}

	protected Film loadSynopsis(Film... films) {
		Film film = films[0];
		boolean result = false;
		// Up to three attempts. After three failures the error text is stored as the synopsis, so
		// reopening the dialog shows it without fetching again.
		for(int i=0; i < 3; i++) {
			result = FilmApi.getInstance().loadSynopsis(film);
			if(result)
				break;
		}
		if(!result)
			film.setSynopsis(card.getString(R.string.error_info));
		return film;
	}

	@Override
	protected void onPostExecute(Object result) {
		showSynopsis((Film) result);
	}

	protected void showSynopsis(Film film) {
		try {
			synopsisView.setText(film.getSynopsis());
			// Matches the plus one from onPreExecute; the window spinner hides once every running
			// fetch has reported back.
			card.updateProgress(-1);
		}catch(Exception e) {
			Log.e("AsyncSynopsisRequest", "",e);
		}
	}

	@Override
	protected void onPreExecute() {
		card.updateProgress(1);
	}
}
