package com.allanor.micartelera;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.allanor.micartelera.api.FilmApi;
import com.allanor.micartelera.database.FavoritesDb;
import com.allanor.micartelera.units.CinemaListing;

/**
 * First load of a theater from its page URL. It reads the listing on a background thread, and
 * hands it to card.theater and builds the date spinner on the UI thread.
 */
public class LoadTheaterTask extends AsyncTask {

	protected Context context;
	private ProgressDialog progress;
	final TheaterCard card;

	public LoadTheaterTask(TheaterCard card,Context context) {
		super();
		this.card = card;
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadTheater((String[]) params);
	}

	protected CinemaListing loadTheater(String... values) {
		// Up to three attempts. The listing is still null after three failures.
		CinemaListing listing = null;
		for (int i = 0; i < 3; i++) {
			listing = FilmApi.getInstance().parseCinemaData(values[0]);
			if (listing != null) {
				// The page URL is stored on the theater so the refresh menu item can reload it.
				listing.getTheater().setUrl(values[0]);
				// Favourite state comes from a database lookup by theater name.
				listing.getTheater().setFavorite(FavoritesDb
						.getInstance(context).getFavorite(
								listing.getTheater().getName()) != null);
				// Needs at least one date entry. The date part of the first entry's URL is passed
				// as the route date.
				FilmApi.getInstance().routeToCinemaUrl(listing.getTheater(),listing.getDates().get(0)[1].split(",")[1]);
				break;
			}
		}
		return listing;
	}

	@Override
	protected void onPostExecute(Object result) {
		showTheater((CinemaListing) result);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void showTheater(CinemaListing result) {
		// The listing reaches card.theater here, on the UI thread, where the film list reads it.
		card.theater = result;
		try {
			if (card.theater != null) {
				((TextView) card.header.findViewById(R.id.tv_name)).setText(card.theater
						.getTheater().getName());
				// The spinner is only assigned here, so code that reads card.spinner must run
				// after this task.
				card.spinner = (Spinner) card.header.findViewById(R.id.sp_journey);
				ArrayAdapter adapter = new ArrayAdapter(card.getBaseContext(),
						R.layout.my_spinner_style);
				int dates = card.theater.getDates().size();
				// Empty dates or films raise a warning, but the header and spinner are still
				// filled.
				if (dates == 0 || card.theater.getFilms().size() == 0)
					Toast.makeText(card.getBaseContext(), R.string.error_prog,
							Toast.LENGTH_LONG).show();

				for (int i = 0; i < dates; i++)
					adapter.add(card.theater.getDates().get(i)[0]);


				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				card.spinner.setAdapter(adapter);
				card.spinner.setOnItemSelectedListener(card.spinnerListener);
				card.infoButton.setVisibility(View.VISIBLE);
			}else
				Toast.makeText(card.getBaseContext(), R.string.error_download,
						Toast.LENGTH_LONG).show();

			// Reached on both the loaded and the failed branch.
			progress.dismiss();
			if (card.adapter != null)
				card.adapter.notifyDataSetChanged();
		}catch(Exception e) {
			Log.e("AsyncRequest", "",e);
		}
	}

	@Override
	protected void onPreExecute() {
		progress = ProgressDialog.show(context, "",context.getString(R.string.loading), true, true);
	}

}
