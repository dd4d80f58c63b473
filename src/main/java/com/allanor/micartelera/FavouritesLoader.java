/*
 * Loads the saved favourite theaters from FavoritesDb on a background thread and hands them to the
 * FavouritesList on the UI thread. onPreExecute shows a cancellable progress dialog.
 * doInBackground keeps the result in a private field rather than returning it. onPostExecute then
 * dismisses the dialog, swaps the list's data and refreshes its adapter.
 */
package com.allanor.micartelera;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.allanor.micartelera.database.FavoritesDb;

import java.util.ArrayList;

public class FavouritesLoader extends
AsyncTask {

	protected Context context;
	private ProgressDialog progress;
	final FavouritesList list;
	private ArrayList favourites;

	public FavouritesLoader(FavouritesList list,Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadFavourites();
	}

	@Override
	protected void onPostExecute(Object result) {
		showFavourites((Void) result);
	}

	protected Void loadFavourites(Void... values) {
		favourites = FavoritesDb.getInstance(list.getBaseContext()).getFavorites();
		return null;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void showFavourites(Void result) {
		// Any exception is logged, and the steps after it are skipped.
		try {

			progress.dismiss();
			if (list.favourites != null)
				list.favourites.clear();

			list.favourites = favourites;

			if (list.adapter != null)
				list.adapter.notifyDataSetChanged();

			// A null result and an empty result both end in the same warning toast.
			if ((list.favourites == null || list.favourites.isEmpty()))
				Toast.makeText(list.getBaseContext(),
						R.string.error_favs, Toast.LENGTH_LONG).show();

		}catch(Exception e) {
			Log.e("AsyncRequest", "",e);
		}
	}

	@Override
	protected void onPreExecute() {
		progress = ProgressDialog.show(context, "",context.getString(R.string.loading), true, true);
	}

}
