/*
 * Shows one film in one theater: poster, titles, date, synopsis and a list of showings, all read
 * from the "FILM", "THEATER" and "DATE" extras. The film's screens and showtimes are flattened
 * into one text stored on the theater, which becomes the first entry of the showings list. A
 * missing synopsis is fetched by a task. A counter keeps the title-bar spinner on while it is
 * non-zero. Tapping a row with a buy URL records its index and opens a menu dialog.
 */
package com.allanor.micartelera;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allanor.micartelera.ads.AdsFactory;
import com.allanor.micartelera.units.Film;
import com.allanor.micartelera.units.Screen;
import com.allanor.micartelera.units.Theater;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Form to show the showings available for a movie in a theater.
 */
public class FilmCard extends ListActivity {
	
	// Data received from the caller
	private Theater theater;
	String date;
	Film film;
	/**
	 * Null until onCreate, and addShowing needs both this list and the adapter to exist.
	 */
	ArrayList<Theater> showings = null;
	private FilmCardAdapter adapter;
	
	// Synopsis related controls
	TextView synopsisView = null;
	Button synopsisButton = null;
	
	private int progressCount = 0;
	
	/**
	 * Stays -1 until a row with a buy URL is tapped.
	 */
	int selectedIndex = -1;
	
	/**
	 * Adds inc, which may be negative, to a running count. The spinner shows while the count is
	 * non-zero and hides at 0. Synchronized so concurrent updates are not lost.
	 */
	synchronized void updateProgress(int inc) {
		progressCount += inc;
		if (progressCount == 0) {
			setProgressBarIndeterminateVisibility(false);
		} else {
			setProgressBarIndeterminateVisibility(true);
		}
	}
	
	synchronized void addShowing(Theater t) {
		showings.add(t);
		adapter.notifyDataSetChanged();
	}
	
	/** Formats a 'yyyymmdd' date as 'dd/mm/yyyy'. If "0" => today */
	public String formatDate(String date) {
		String res = "";
		// The today branch pads day and month to two digits, so day 7 becomes "07". Calendar.MONTH
		// counts from 0, so index 0 becomes "01".
		if (date.equals("0")) {
			int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			if (day < 10) {
				res += "0";
			}
			res += Integer.toString(day);
			res += "/";
			int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
			if (month < 10) {
				res += "0";
			}
			res += Integer.toString(month)
			+ "/" + Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
		} else {
			// Slices by position, so "12345678" becomes "78/56/1234". A string shorter than 6
			// characters throws.
			res = date.substring(6, date.length()) + "/" + date.substring(4, 6) +
			"/" + date.substring(0, 4);
		}
		return res;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView so the spinner used by updateProgress is available.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.film_card);
		//Ad
		AdsFactory.getInstance(this).showBanner(FilmCard.this, this.findViewById(R.id.ad_banner));
		
		film = getIntent().getParcelableExtra("FILM");
		theater = (Theater) getIntent().getSerializableExtra("THEATER");
		date = getIntent().getStringExtra("DATE");
		
		// Poster
		ImageView poster = (ImageView) findViewById(R.id.iv_poster);
		Picasso.with(this).load(film.getPosterUrl()).fit().centerCrop().placeholder(R.drawable.icon).error(R.drawable.icon).into(poster);
		
		// Some metadata
		((TextView) findViewById(R.id.tv_title)).setText(film.getTitle());
		((TextView) findViewById(R.id.tv_extra)).setText(film.getOriginalTitle() + " | "
				+ film.getDuration() + " | " + film.getCountry());
		((TextView) findViewById(R.id.tv_date)).setText(formatDate(date));

		// The synopsis might not be loaded yet
		synopsisView = (TextView) findViewById(R.id.tv_synopsis);
		synopsisButton = (Button) findViewById(R.id.bt_synopsis);
		synopsisButton.setOnClickListener(new ShowDialogListener(FilmCard.this));
		
		// A null or empty synopsis means the text has not been fetched yet, so the task requests it.
		// Otherwise it is shown at once and the button is revealed.
		if (film.getSynopsis() == null || film.getSynopsis().equals("")) {
			(new SynopsisRequestTask(this, FilmCard.this)).execute();
		} else {
			synopsisView.setText(film.getSynopsis());
			synopsisButton.setVisibility(View.VISIBLE);
		}
		
		// Showings
		showings = new ArrayList<Theater>();
		if (film.getScreens() != null) {
			// Collect every screen with its sessions
			String screensData = "";
			// Each screen adds "\n", its name and a space, then its non-empty showtimes, each
			// trimmed and followed by two spaces. Screen "A" with " 18:00", "" and "20:30" gives
			// "\nA 18:00  20:30  ".
			for (Screen s : film.getScreens()) {
				screensData += "\n" + s.getName() + " ";
				for (String sessions : s.getShowtimes()) {
					if (!sessions.equals("")) {
						screensData += sessions.trim() + "  ";
					}
				}
			}
			// Replaces the theater's sessions before it is added. With no screens, the sessions
			// are left as received.
			theater.setSessions(screensData);
		}
		adapter = new FilmCardAdapter(this, this);
		setListAdapter(adapter);
		
		// Must follow setListAdapter, because addShowing notifies the adapter.
		addShowing(theater);
		
		// Favourites
		(new FavouritesUpdateTask(this)).execute(new String[] { theater.getName() });
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		final AlertDialog.Builder builder;
		Dialog dialog = null;
		LayoutInflater factory;
		View view;
		
		switch (id) {
		
		case 1:
			factory = LayoutInflater.from(this);
			// showDialog builds this dialog once and then reuses it, so the title and synopsis are
			// those at first display.
			view = factory.inflate(R.layout.film_syn, null);
			((TextView) view.findViewById(R.id.film_title)).setText(film.getTitle());
			((TextView) view.findViewById(R.id.film_synopsis)).setText(film.getSynopsis());
			builder = new AlertDialog.Builder(this);
			dialog = builder.setView(view)
				.setCancelable(true)
				.setOnCancelListener(new FilmCardCancelListener(this)).create();
			dialog.setCanceledOnTouchOutside(true);
			break;
		// Opened from onListItemClick after selectedIndex is set.
		case 2:
			dialog = new AlertDialog.Builder(this)
				.setItems(R.array.film_card_list_menu, new BuyClickListener(FilmCard.this))
				.create();
			dialog.setCanceledOnTouchOutside(true);

			break;

		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String buyUrl = showings.get(position).getBuyUrl();
		// Only entries with a non-empty buy URL open the buy menu. selectedIndex records which
		// entry was picked.
		if (buyUrl != null) {
			if (!buyUrl.equals("")) {
				selectedIndex = position;
				showDialog(2);
			}
		}
	}
	
}
