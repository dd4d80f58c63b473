package com.allanor.micartelera;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.allanor.micartelera.api.FilmApi;

/**
 * Loads the synopsis of FilmCard's film in the background. It raises the card's progress count in
 * onPreExecute and lowers it in showSynopsis after either outcome.
 */
public class SynopsisRequestTask extends AsyncTask {

	 final FilmCard card;
     protected Context context;
     
     public SynopsisRequestTask(FilmCard filmCard, Context context) {
		card = filmCard;
		this.context = context;
	 }

	protected Boolean requestSynopsis(Void... urls) {
     	boolean result=false;
        // Try up to three times
        for(int i=0;i<3;i++) {        	 	
        	// Up to three loadSynopsis calls are made, and the first true result stops the loop;
        	// three failures return false.
        	result = FilmApi.getInstance().loadSynopsis(card.film);
        	
        	if(result) {
        		break;
        	}
        }        
        return result;
    }
    

    protected void showSynopsis(Boolean result) {
    	try {
    		// On failure the view shows the error_info string, and the synopsis button stays as it
    		// was.
    		if(!result) {
    			card.synopsisView.setText(R.string.error_info);
            }
            else {
            	card.synopsisView.setText(card.film.getSynopsis());
            	card.synopsisButton.setVisibility(View.VISIBLE);
            }
    		
    		// This runs on both paths, so each task undoes the count it added.
    		card.updateProgress(-1);
    	}
    	catch(Exception e){ 
        	Log.e("AsyncSynopsisRequest", "", e);            	
        }
    }
    
    @Override
	public void onPreExecute()
    {
    	card.updateProgress(1);
    }

	@Override
	protected Object doInBackground(Object... params) {
		return requestSynopsis();
	}

	@Override
	protected void onPostExecute(Object result) {
		showSynopsis((Boolean)result);
	}

}
