package com.allanor.micartelera;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.allanor.micartelera.api.FilmApi;
import com.allanor.micartelera.units.CinemaListing;
import com.allanor.micartelera.units.Film;

import java.util.ArrayList;

/**
 * Reloads the current theater's listing for a session value containing a comma.
 */
public class RefreshTheaterTask extends AsyncTask {

	protected Context context;
	final TheaterCard card;
	private ProgressDialog progress;

	public RefreshTheaterTask(TheaterCard card,Context context) {
		super();
		this.card = card;
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return refreshTheater((String[]) params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		finishRefresh((ArrayList<Film>) result);
	}

	@Override
	protected void onPreExecute() {
		progress = ProgressDialog.show(context, "",context.getString(R.string.loading), true, true);
	}

	protected ArrayList<Film> refreshTheater(String... values) {
		// Up to three attempts. On success the text after the first comma becomes card.date, so
		// "x,2" stores "2". A value without a comma makes split index out of range. The films are
		// parsed into a copy of the list, which finishRefresh hands to the listing on the UI thread.
		CinemaListing listing = new CinemaListing();
		listing.setFilms(new ArrayList<Film>(card.theater.getFilms()));
		for (int i = 0; i < 3; i++) {
			if (FilmApi.getInstance().updateListing(listing, "",values[0])) {
				card.date = values[0].split(",")[1];
				FilmApi.getInstance().routeToCinemaUrl(card.theater.getTheater(),card.date);
				break;
			}
		}
		return listing.getFilms();
	}

	protected void finishRefresh(ArrayList<Film> result) {
		try {
			progress.dismiss();
			card.theater.setFilms(result);
			if (card.adapter != null)
				card.adapter.notifyDataSetChanged();
			// If the refresh yields no films, the spinner is moved to its last entry.
			if (card.theater.getFilms().isEmpty()) {
				Toast.makeText(card.getBaseContext(),
						R.string.error_download, Toast.LENGTH_LONG).show();
				card.spinner.setSelection(card.theater.getDates().size()-1);
			}
		}catch(Exception e) {
			// Any exception in the UI update is logged and swallowed.
			Log.e("AsyncRequest", "",e);
		}
	}

}
