/*
 * Search screen with region and town spinners above a list of theaters and an ad banner. onCreate
 * attaches a TheatersAdapter and starts a StatesRequestTask. The refresh menu item reruns that
 * task, and the about item opens dialog 1. Tapping a theater row sends an analytics event and
 * opens TheaterCard with that row's second column.
 */
package com.allanor.micartelera;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.allanor.micartelera.ads.AdsFactory;

public class Main extends ListActivity {

	// Auxiliary data stored for access
	Spinner regionSpinner, townSpinner;
	
	/**
	 * Tables of string rows. In theaters, column 0 is the analytics label and column 1 the
	 * "THEATER" extra.
	 */
	String[][] regions, towns, theaters;
	TheatersAdapter adapter;
	
	/** Whether to skip the next forced refresh of the list */
	private boolean skipNextResume = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		//Ad
		AdsFactory.getInstance(this).showBanner(Main.this, this.findViewById(R.id.ad_banner));
		
		// Control references
		regionSpinner = (Spinner) findViewById(R.id.sp_region);
		// Both spinners start disabled, and onCreate never enables them.
		regionSpinner.setEnabled(false);
		townSpinner = (Spinner) findViewById(R.id.sp_town);
		townSpinner.setEnabled(false);
		
		// Theaters
		adapter = new TheatersAdapter(this, this);
		setListAdapter(adapter);

		// Populate data
		(new StatesRequestTask(this, this)).execute();
	}
	
	/**
	 * For spinner and list handling.
	 */
	AdapterView.OnItemSelectedListener regionListener = new StateSelectedListener(this);
	
	/**
	 * These listener fields are built by field initializers, which run when the activity is
	 * constructed, before onCreate.
	 */
	AdapterView.OnItemSelectedListener townListener = new CitySelectedListener(this);

	@Override
	protected Dialog onCreateDialog(int id) {
		final TextView message;
		Dialog dialog = null;
		LayoutInflater factory;
		AlertDialog.Builder builder;
		View view;
		
		switch (id) {
		case 1:
			factory = LayoutInflater.from(this);
			view = factory.inflate(R.layout.about, null);
			message = (TextView) view.findViewById(R.id.about);
			// A failed package lookup is swallowed, and the about text stays unset.
			try {
				message.setText(getResources().getString(R.string.app_name)
						+" v"+ getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName
						+"\n"+ getResources().getString(R.string.dialog_about));
			} catch (Exception e) {}
			
			builder = new AlertDialog.Builder(this);
			dialog = 	builder
						.setCancelable(true)
						.setView(view)
						.setIcon(R.drawable.info)
						.setTitle(R.string.app_name)
						.setPositiveButton("Ok", new DialogDismissListener(this))
						.create();
			
			break;
		}
		
		return dialog;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 // Ids 2 and 3 are matched in onOptionsItemSelected: 2 refreshes and 3 opens the about
		 // dialog.
		 menu.add(0, 2, 0,
				 getString(R.string.menu_refresh)).setIcon(R.drawable.refresh);
		 menu.add(0, 3, 0, 
				getString(R.string.menu_about)).setIcon(R.drawable.info);
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
	
		// theaters is never filled in onCreate, so taps before it is set elsewhere do nothing.
		if (theaters != null) {

			// Track Analytics event
			EasyTracker.getInstance(this).send(
					MapBuilder.createEvent("UX", "selected-theater", theaters[position][0], null)
					.build()
					);
			
			Intent i = new Intent(this, TheaterCard.class);
			// The position indexes theaters directly, so the adapter's row order must match the
			// table.
			i.putExtra("THEATER", theaters[position][1]);
			startActivity(i);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		
		switch (item.getItemId()) {
		case 3:
			showDialog(1);
			ret = true;
			break;
		// Refresh starts a new StatesRequestTask, the same request onCreate makes.
		case 2:
			(new StatesRequestTask(this, this)).execute();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	protected void onResume() {
		// While the flag is false, the adapter is told its data changed, so the list redraws on
		// resume.
		if (!skipNextResume) {
			adapter.notifyDataSetChanged();
		} else {
			skipNextResume = true;
		}
		super.onResume();
	}
}
