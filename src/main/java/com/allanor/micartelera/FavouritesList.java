/*
 * Lists favourite theaters below an ad banner, with an about dialog in the options menu. The
 * adapter is attached once in onCreate, while a FavouritesLoader runs on every resume so the list
 * is reloaded each time the screen returns. Tapping a row opens TheaterCard with that theater's
 * URL.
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
import android.widget.ListView;
import android.widget.TextView;

import com.allanor.micartelera.ads.AdsFactory;
import com.allanor.micartelera.units.Theater;

import java.util.ArrayList;

public class FavouritesList extends ListActivity {

	
	FavouritesAdapter adapter;
	/**
	 * Never assigned by this class's own methods, and list taps do nothing while it is null.
	 */
	ArrayList<Theater> favourites;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Ad layout
		this.setContentView(R.layout.myad_layout);
		AdsFactory.getInstance(this).showBanner(FavouritesList.this, this.findViewById(R.id.ad_banner));
		
		adapter = new FavouritesAdapter(this, this);
		setListAdapter(adapter);
	}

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
			// A failed package lookup is swallowed, which leaves the about text unset rather than
			// failing the dialog.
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
						.setPositiveButton("Ok", new FavouritesDialogOkListener(this))
						.create();
			
			break;
		}
		
		return dialog;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 2 is matched in onOptionsItemSelected, which opens dialog 1, the about dialog.
		menu.add(0, 2, 0, 
				getString(R.string.menu_about)).setIcon(R.drawable.info);
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
	
		if (favourites != null) {
			Intent i = new Intent(this, TheaterCard.class);
			// The row position indexes favourites directly, so its order must match the adapter's
			// rows.
			i.putExtra("THEATER", favourites.get(position).getUrl());
			startActivity(i);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		
		switch (item.getItemId()) {
		case 2:
			showDialog(1);
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	/**
	 * Starts a FavouritesLoader before calling super, on the first resume after onCreate and on
	 * every later one.
	 */
	@Override
	protected void onResume() {
		(new FavouritesLoader(this, this)).execute();
		super.onResume();
	}
	
}
