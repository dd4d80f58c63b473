/*
 * Fetches the sessions of one theater for FilmCard's film in the background and adds that theater
 * to the card on success. onPreExecute raises the card's progress count by one, and handleSession
 * lowers it again after the result arrives, so many tasks can run side by side while the card
 * tracks how many are pending.
 */
package com.allanor.micartelera;

import android.os.AsyncTask;
import android.util.Log;

import com.allanor.micartelera.api.FilmApi;
import com.allanor.micartelera.units.Theater;

public class SessionRequestTask extends AsyncTask {

	final FilmCard card;
	
    public SessionRequestTask(FilmCard filmCard) {
		card = filmCard;
	}

	protected Theater requestSession(Theater... cinemas) {
    	boolean result=false;
    	Theater cinema=null;
        try {
        	cinema = cinemas[0];
        	
            // Try up to three times
            for(int i=0;i<3;i++) {
            	// Up to three parseSessions calls are made, and the first true result stops the
            	// loop.
            	result = FilmApi.getInstance().parseSessions(cinema, card.film.getTitle());
            	
            	if(result) {
            		break;
            	}
            }
            
            if(!result) {
            	return null;
            }                
            
            // Runs only after a successful parse, using card.date; its return value is not used.
            FilmApi.getInstance().routeToCinemaUrl(cinema, card.date);
            return cinema;            
        		
        }
        catch(Exception e){ 
        	// Any exception, including an empty parameter array, ends with a null result.
        	Log.e("AsyncSessionsRequest", "", e);            	
        }
        return null;
    }
    

    protected void handleSession(Theater theater) {
    	try {
    		if(theater != null) {
    			card.addShowing(theater);    			
    		}		
    		// This also runs for a null theater, so each finished task undoes the count its
    		// onPreExecute added.
    		card.updateProgress(-1);
        }
        catch(Exception e){
        	Log.e("AsyncSessionsRequest", "", e);
        }
    }
         
    public void onPreExecute()
    {
    	card.updateProgress(1);
    }

	
	@Override
	protected Object doInBackground(Object... params) {
		return requestSession((Theater[])params);
	}

	
	@Override
	protected void onPostExecute(Object result) {
		handleSession((Theater)result);
	}
}
