/*
 * Loads the list of states off the UI thread and puts it in Main's region spinner. onPreExecute
 * shows a cancellable progress dialog. doInBackground calls loadStates, which asks FilmApi for the
 * regions. onPostExecute passes the result to populateStates on the UI thread. A non-null result
 * replaces main.regions, lists the first column of each row in a new adapter, enables the spinner
 * and attaches main.regionListener. A null result shows an error toast.
 */
package com.allanor.micartelera;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.allanor.micartelera.api.FilmApi;

class StatesRequestTask extends AsyncTask {

	final Main main;

    protected Context context;
    private ProgressDialog progressDialog;
    
    public StatesRequestTask(Main main, Context context) {
		this.main = main;
		this.context = context;
	 }

	/**
	 * Adapter positions match regions indices, since StateSelectedListener reads column 1 of the
	 * row at the chosen position. An exception before dismiss, such as a row with no column 0, is
	 * only logged, and the dismiss call is then skipped.
	 */
	protected void populateStates(String[][] states) {
    	try {
            if(states != null)
            {
            	main.regions = states;
            	   
            	ArrayAdapter adapter = new ArrayAdapter(main.getBaseContext(), R.layout.my_spinner_style);
                for (String[] state:main.regions)
                {
                	adapter.add(state[0]);
            	}
            	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            	main.regionSpinner.setEnabled(true);
            	main.regionSpinner.setAdapter(adapter);
            	main.regionSpinner.setOnItemSelectedListener(main.regionListener);
            }
            else
            {
            	//Error al cargar los estados
            	Toast.makeText(context, R.string.dialog_error_loading_states ,Toast.LENGTH_LONG).show();
            }
            
            progressDialog.dismiss();
        }
        catch(Exception e){ 
        	Log.e("AsyncRequest", "", e);            	
        }
    }

    
	/**
	 * Execution parameters are ignored; FilmApi gets only Main.
	 */
	protected String[][] loadStates(Void... unused) {
		return FilmApi.getInstance().fetchRegions(main);
    }
    
    @Override
    protected void onPreExecute()
    {
    	progressDialog =ProgressDialog.show(context, "", context.getString(R.string.dialog_loading_states), true, true);     	
    }
    
	@Override
	protected Object doInBackground(Object... params) {
		return loadStates();
	}

	@Override
	protected void onPostExecute(Object result) {
		populateStates((String[][])result);		
	}
}
