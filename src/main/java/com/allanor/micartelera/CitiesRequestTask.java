/*
 * Loads the cities of one state off the UI thread and puts them in Main's town spinner.
 * onPreExecute shows a cancellable progress dialog. doInBackground passes the parameter array to
 * loadCities, which asks FilmApi for the cities. onPostExecute then hands the result to
 * populateCities on the UI thread. A non-null result replaces main.towns, lists the first column
 * of each row in a new adapter, enables the spinner and attaches main.townListener. A null result
 * shows an error toast instead.
 */
package com.allanor.micartelera;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.allanor.micartelera.api.FilmApi;

class CitiesRequestTask extends AsyncTask {

	final Main main;
    protected Context context;
    private ProgressDialog progressDialog;
    
    public CitiesRequestTask(Main main, Context context) {
		this.main = main;
		this.context = context;
	 }

	/**
	 * Adapter positions match towns indices, since CitySelectedListener reads column 1 of the row
	 * at the chosen position. An exception before dismiss, such as a row with no column 0, is only
	 * logged, and the dismiss call is then skipped.
	 */
	protected void populateCities(String[][] cities) {
    	try {
            if(cities != null)
            {
            	main.towns = cities;
            	ArrayAdapter adapter = new ArrayAdapter(main.getBaseContext(), R.layout.my_spinner_style);
            	for (String[] city:main.towns)
                {
            		adapter.add(city[0]);                		
                }        	
            	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            	main.townSpinner.setEnabled(true);
            	main.townSpinner.setAdapter(adapter);
            	main.townSpinner.setOnItemSelectedListener(main.townListener);
            }
            else
            {
            	//Error al cargar las ciudades
            	Toast.makeText(context, R.string.dialog_error_loading_cities ,Toast.LENGTH_LONG).show();
            }
            
            progressDialog.dismiss();
        }
        catch(Exception e){ 
        	Log.e("AsyncRequest", "", e);            	
        }
    }

	/**
	 * Only the first element, the state key, is used; the array must hold at least one.
	 */
	protected String[][] loadCities(String... states) {
		return FilmApi.getInstance().fetchCities(main, states[0]);
    }
	    
    @Override
    protected void onPreExecute()
    {
    	progressDialog =ProgressDialog.show(context, "", context.getString(R.string.dialog_loading_cities), true, true);     	
    }
    
	@Override
	protected Object doInBackground(Object... params) {
		// The cast succeeds because StateSelectedListener executes with a String[], which the
		// Object varargs receive as the same array.
		return loadCities((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		populateCities((String[][])result);	
	}
}
