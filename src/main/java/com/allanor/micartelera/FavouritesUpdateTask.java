/*
 * Reloads the showings of each stored favourite theater except the one whose name equals the first
 * parameter. doInBackground reads the favourites from FavoritesDb, rewrites each URL with
 * card.date and publishes the theater. onProgressUpdate then runs on the UI thread and starts one
 * SessionRequestTask per published theater, because AsyncTask.execute is meant to be called from
 * the UI thread.
 */
package com.allanor.micartelera;

import android.os.AsyncTask;
import android.util.Log;

import com.allanor.micartelera.database.FavoritesDb;
import com.allanor.micartelera.units.Theater;

import java.util.ArrayList;

public class FavouritesUpdateTask extends AsyncTask {

	 final FilmCard card;
	 
     public FavouritesUpdateTask(FilmCard filmCard) {
		card = filmCard;
	 }

	protected Void updateFavourites(String... date) {
     	try {
            ArrayList<Theater> favs = FavoritesDb.getInstance(card.getBaseContext()).getFavorites();
            
            for(Theater fav:favs) {
            	// date[0] is compared with the theater name, so a favourite of that name is
            	// skipped.
            	if(!fav.getName().equals(date[0])) {
                	// Every ",0," becomes card.date between commas. For example, with date 2,
                	// "a,0,b" becomes "a,2,b".
                	fav.setUrl(fav.getUrl().replace(",0,", ","+ card.date+","));
                	publishProgress(new Theater[]{fav});
            	}
            }
        }
        catch(Exception e){ 
        	Log.e("AsyncFavsRequest", "", e);            	
        }
        return null;
    }
    
    /**
     * Only the first theater of each progress batch is used; updateFavourites publishes one per
     * call.
     */
    protected void runSessionRequest(Theater... cinemas) {
    	try {
            new SessionRequestTask(card).execute(new Theater[]{cinemas[0]});
    	}        
        catch(Exception e){ 
        	Log.e("AsyncFavsRequest", "", e);            	
        }
    }

    @Override
	protected Object doInBackground(Object... params) {
		return updateFavourites((String[])params);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		runSessionRequest((Theater[])values);
	}

}
