/*
 * Loads the theaters for one town off the UI thread and shows them in Main's list. onPreExecute
 * shows a cancellable progress dialog. doInBackground sends the URL from the first parameter to
 * FilmApi.parseCinemas. onPostExecute then stores a non-null result in main.theaters and tells
 * main.adapter to redraw, or shows an error toast when the result is null.
 */
package com.allanor.micartelera;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.allanor.micartelera.api.FilmApi;

class TheatersRequestTask extends AsyncTask {
	
    // Class Variables
	final Main main;
    protected Context context;
    private ProgressDialog progressDialog;
 
    public TheatersRequestTask(Main main, Context context) {
		this.main = main;
		this.context = context;
	 }

	/**
	 * An exception before dismiss, such as one raised by the adapter refresh, is only logged, and
	 * the dismiss call is then skipped.
	 */
	protected void populateTheaters(String[][] theaters) {
    	try {
            if(theaters != null)
            {
            	main.theaters = theaters;
            	main.adapter.notifyDataSetChanged();
            }
            else
            {
            	Toast.makeText(context, R.string.dialog_error_loading_theaters ,Toast.LENGTH_LONG).show();
            }
            
            progressDialog.dismiss();
        }
        catch(Exception e){ 
        	Log.e("AsyncRequest", "", e);            	
        }
    }
    

    protected String[][] loadTheaters(String... url) {
    	// Only the first element is read, as the URL; CitySelectedListener passes a one-element
    	// String[].
    	return FilmApi.getInstance().parseCinemas(url[0]);
    }
    
    @Override
    protected void onPreExecute()
    {
    	progressDialog = ProgressDialog.show(context, "", context.getString(R.string.dialog_loading_theaters), true, true); 
    }
         
	@Override
	protected Object doInBackground(Object... params) {
		// The cast succeeds because the executed String[] arrives as the varargs array itself.
		return loadTheaters((String[])params);
	}
	

	@Override
	protected void onPostExecute(Object result) {
		populateTheaters((String[][])result);	
	}
}
