/*
 * Screen for one theater's listing: a header with the theater name and a date spinner above a list
 * of films. onCreate starts LoadTheaterTask, which fills theater, the header and the spinner;
 * until then theater is null, and the menus and dialogs check for that. Tapping a film stores
 * selectedIndex and opens dialog 2, whose More button leads to dialog 3, the action list.
 * Long-pressing a row opens a context menu with the same actions. Both routes end in onFilmAction,
 * whose ids 2 to 5 mean send, IMDBView, web search and buy. The options menu adds map, favourites,
 * reload and poster cache clearing.
 */
package com.allanor.micartelera;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.allanor.micartelera.ads.AdsFactory;
import com.allanor.micartelera.database.FavoritesDb;
import com.allanor.micartelera.units.CinemaListing;
import com.allanor.micartelera.units.Film;
import com.allanor.micartelera.units.Screen;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TheaterCard extends ListActivity {

	/**
	 * Null until LoadTheaterTask delivers a listing; RefreshTheaterTask later replaces its film
	 * list.
	 */
	CinemaListing theater;
	FilmListAdapter adapter;
	View header;
	Button infoButton;
	/**
	 * Set by LoadTheaterTask. onFilmAction uses its selected position as the index into the dates.
	 */
	Spinner spinner = null;
	/**
	 * The date part passed to FilmCard. It is "0" after create or reload, and after a successful
	 * refresh it becomes the part after the comma of the chosen date entry.
	 */
	String date;
	/**
	 * The number of synopsis fetches in flight, changed only through updateProgress.
	 */
	private int progressCount = 0;
	/**
	 * The film position for the open dialog or action list, or -1 when no film is chosen.
	 */
	int selectedIndex = -1;
	boolean refreshing = true;

	AdapterView.OnItemSelectedListener spinnerListener =
			new TheaterSelectedListener(this);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.film_list);
		AdsFactory.getInstance(this).showBanner(this,
				findViewById(R.id.ad_banner));
		// From here on, long-pressing a row calls onCreateContextMenu.
		registerForContextMenu(getListView());
		header = findViewById(R.id.rl_header);
		infoButton = (Button) findViewById(R.id.bt_info);
		infoButton.setOnClickListener(new ShowTheaterDialogListener(this));

		adapter = new FilmListAdapter(this, this);
		setListAdapter(adapter);

		// The theater page URL comes from the "THEATER" extra. theater stays null until this task
		// fills it, so menus and dialogs check for null.
		new LoadTheaterTask(this,this).execute(new String[] { getIntent().getStringExtra("THEATER") });

		date = "0";
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Ids 2 to 5 here are the action ids that onFilmAction switches on.
		menu.add(0, 2, 0, getResources().getString(
				R.string.menu_send_film));
		menu.add(0, 3, 0, getResources().getString(
				R.string.menu_imdb));
		menu.add(0, 4, 0, getResources().getString(
				R.string.menu_search_film));
		// theater is non-null here, because the adapter has no rows before a listing loads, so no
		// row can be long-pressed. An empty buy URL still adds the buy item, but openBuyPage then
		// does nothing.
		if (theater.getTheater().getBuyUrl() != null)
			menu.add(0, 5, 0, getResources().getString(
					R.string.menu_buy));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);
		// info.position is the tapped row and is used as the film index.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int menuItemIndex = item.getItemId();
		onFilmAction(menuItemIndex, info.position);
		return true;
	}

	/**
	 * Callers pass plus one when a fetch starts and minus one when it ends. With two fetches
	 * running, the count goes 2, 1, 0, and the window spinner hides only at 0.
	 */
	final void updateProgress(int delta) {
		synchronized(TheaterCard.this) {
			progressCount += delta;
			if(progressCount == 0) {
				setProgressBarIndeterminateVisibility(false);
			} else {
				setProgressBarIndeterminateVisibility(true);
			}
		}
	}

	final void openBuyPage() {
		String url = theater.getTheater().getBuyUrl();
		if (url != null && !url.equals("")) {
			try {
				Intent intent = new Intent(this,BuyView.class);
				intent.putExtra("URL", url);
				this.startActivity(intent);
			}catch(Exception e) {
				Log.e("TheaterCard", "", e);
				Toast.makeText(getBaseContext(),
						R.string.error_buy, Toast.LENGTH_LONG).show();
			}
		}
	}

	final void onFilmAction(int actionId, int position) {
		switch (actionId) {
		case 2:
			// position must be a valid film index; both the context menu and the action list
			// supply it.
			Film selected = theater.getFilms().get(position);
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			String text = "";
			// The text starts with the upper-cased theater name and the date label at the
			// spinner's current position, as in "NAME - label", followed by a blank line.
			text += theater.getTheater().getName()
					.toUpperCase()
					+ " - "
					+ theater.getDates().get(
							spinner.getSelectedItemPosition())[0] + "\n\n";
			text += selected.getTitle()
					+ "\n";
			text += selected.getOriginalTitle()
					+ " | "
					+ selected.getDuration()
					+ " | "
					+ selected.getCountry() + "\n";
			if (selected.getScreens() != null) {
				String horarios = "";
				for (Screen screen : selected.getScreens()) {
					// Each screen gives a line such as "A: 17:00  20:00  ", skipping empty
					// showtimes.
					horarios += "\n" + screen.getName() + ": ";
					for (String schedule : screen.getShowtimes()) {
						if (!schedule.equals(""))
							horarios += schedule.trim() + "  ";
					}
				}
				text += horarios;
			}
			String[] emailRecipients = new String[] { "" };
			String filePath = null;
			File fileIn;
			if (filePath == null)
				fileIn = null;
			else
				fileIn = new File(filePath);
			Uri u = null;
			if (fileIn != null)
				u = Uri.fromFile(fileIn);
			intent.putExtra(android.content.Intent.EXTRA_EMAIL, emailRecipients);
			if (u != null)
				intent.putExtra(android.content.Intent.EXTRA_STREAM, u);
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "["
					+ getString(R.string.app_name) + "]");
			intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
			intent.setType("text/html");
			// The chooser lets the user pick the app that sends the text.
			this.startActivity(Intent.createChooser(intent,
					getString(R.string.menu_send_film)));
			break;
		case 5:
			openBuyPage();
			break;
		case 3:
			try {
				Intent imdbIntent = new Intent(this,IMDBView.class);
				imdbIntent.putExtra("FILM", theater.getFilms().get(position));
				this.startActivity(imdbIntent);
			}catch(Exception e) {
				Log.e("TheaterCard", "", e);
				Toast.makeText(getBaseContext(),
						R.string.error_buy, Toast.LENGTH_LONG).show();
			}
			break;
		case 4:
			Film f = theater.getFilms().get(position);
			try {
				// The film title is appended to the search URL held in a string resource.
				String query = getString(R.string.url_search)
						+ URLEncoder.encode(f.getTitle().replace(" ","+"),
								"UTF-8");
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(query)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			break;
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// This runs before each display, so clearing and rebuilding keeps the favourite item in
		// step with the current flag.
		menu.clear();
		// The map and favourite items need a loaded theater; reload and cache clearing are always
		// offered.
		if (theater != null) {
			// Option ids are separate from the context menu's ids, so 3 and 5 mean map and add
			// favourite here.
			menu.addSubMenu(0, 2, 0, R.string.menu_watch)
					.setIcon(R.drawable.marker)
					.add(0, 3, 0, getString(R.string.menu_map));
			if (theater.getTheater().isFavorite())
				menu.add(0, 6, 0, getString(R.string.remfav))
				.setIcon(R.drawable.nofav);
			else
				menu.add(0, 5, 0, getString(R.string.addfav))
				.setIcon(R.drawable.fav);

		}
		menu.add(0, 7, 0, getString(R.string.menu_refresh))
		.setIcon(R.drawable.refresh);
		menu.add(0, 8, 0, getString(R.string.menu_clean_cache))
		.setIcon(R.drawable.clean);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case 3:
			if (theater != null) {
				// Example: address "Calle 1 (Centro)" and town "Madrid" give "Calle 1 (Centro),
				// Madrid". With no address, the string starts with ", ".
				String location = "";

				if (theater.getTheater().getAddress()!=null)
					location += theater.getTheater().getAddress();

				if (theater.getTheater().getTown()!=null)
					location += ", "+theater.getTheater().getTown();

				// When neither the address nor the town is known, a short toast appears and no map
				// opens.
				if (location.equals("")) {
					Toast.makeText(getBaseContext(), R.string.error_no_location,
							Toast.LENGTH_SHORT).show();
					break;
				}

				// Continuing the example, the result before URL encoding is
				// "Calle+1+,+Centro,+Madrid".
				location = location.replace("(", ", ").replace(")", "")
						.replace(" ", "+");
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(getString(R.string.url_maps)
									+ URLEncoder.encode(location, "UTF-8"))));
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
			break;
		case 5:
			if (theater != null) {
				// The in-memory flag flips along with the database row, so the next menu shows
				// remove instead of add.
				theater.getTheater().setFavorite(true);
				FavoritesDb.getInstance(getBaseContext()).addFavorite(
						theater.getTheater().getName(), theater.getTheater().getUrl());
			}
			break;
		case 6:
			if (theater != null) {
				theater.getTheater().setFavorite(false);
				FavoritesDb.getInstance(getBaseContext()).deleteFavorite(theater.getTheater().getName());
			}
			break;
		case 7:
			// Reloads from scratch with the stored page URL and resets the date. Before a load has
			// succeeded, the URL that opened the screen is loaded again.
			refreshing = true;
			date = "0";
			new LoadTheaterTask(this,this).execute(new String[] { theater != null ? theater.getTheater().getUrl() : getIntent().getStringExtra("THEATER") });
			break;
		case 8:
			// Drops the posters Picasso keeps for this theater's films, then redraws the list.
			if (theater != null) {
				for (Film film : theater.getFilms())
					Picasso.with(this).invalidate(film.getPosterUrl());
				// Redrawing the rows makes Picasso load the posters again.
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			// This also handles id 2, the map submenu holder.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Stored before showDialog, because onCreateDialog reads it to pick the film.
		selectedIndex = position;
		showDialog(2);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			return new AlertDialog.Builder(this)
			.setTitle(R.string.dialog_ar_download)
			.setMessage(R.string.dialog_ar_description)
			.setPositiveButton(R.string.dialog_ar_install,
					new ArInstallClickListener(this)
				).create();
		case 2:
			// Returning through super gives no dialog while the listing is missing.
			if (theater == null || theater.getFilms() == null)
				break;
			// showDialog reuses the dialog built for an id until removeDialog(2) is called. The
			// details and More buttons call it, so the next tap builds a dialog for the new film.
			Film f = theater.getFilms().get(selectedIndex);
			LayoutInflater factory = LayoutInflater.from(this);
			final View loaderView = factory.inflate(R.layout.film_syn,
					null);
			((TextView) loaderView.findViewById(R.id.film_title)).setText(f
					.getTitle());
			TextView synopsis = (TextView) loaderView
					.findViewById(R.id.film_synopsis);
			// When the synopsis is empty, SynopsisTask fetches it and writes it into this open view.
			if(f.getSynopsis() != null && !f.getSynopsis().equals(""))
				synopsis.setText(f.getSynopsis());
			else
				new SynopsisTask(this,synopsis).execute(new Film[] { f });
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setView(loaderView)
			.setCancelable(true)
			.setOnCancelListener(
					new TheaterDialogCancelListener(
							this)
					).create();
			// The buy button appears only when the buy URL is non-empty.
			if (theater.getTheater().getBuyUrl() != null && !theater.getTheater().getBuyUrl().equals(""))
				dialog.setButton(DialogInterface.BUTTON_POSITIVE,
						getString(R.string.menu_buy),
						new TheaterDialogClickListener(this));
			dialog.setButton(DialogInterface.BUTTON_NEUTRAL,
					getString(R.string.dialog_compare),
					new FilmDetailsClickListener(this,f));
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					getString(R.string.menu_more),
					new MoreClickListener(this));
			dialog.setCanceledOnTouchOutside(true);
			return dialog;
		case 3:
			if (theater == null)
				break;
			// Option order matters: ItemMenuClickListener adds 2 to the index, so send, IMDBView,
			// search and buy map to actions 2 to 5.
			String[] options = null;
			if (theater.getTheater().getBuyUrl() != null)
				options = new String[] { getString(R.string.menu_send_film),
						getString(R.string.menu_imdb),
						getString(R.string.menu_search_film),
						getString(R.string.menu_buy) };
			else
				options = new String[] { getString(R.string.menu_send_film),
						getString(R.string.menu_imdb),
						getString(R.string.menu_search_film) };

			return new AlertDialog.Builder(this)
			.setCancelable(true)
			.setOnCancelListener(new DialogCancelListener(this))
			.setItems(options,new ItemMenuClickListener(this)).create();
		// Theater info dialog that lists each known detail, each followed by a blank line.
		case 0:
			if (theater == null)
				break;
			String message = "";
			if (theater.getTheater().getAddress() != null)
				message += getString(R.string.address) + " "
						+ theater.getTheater().getAddress() + "\n\n";
			if (theater.getTheater().getTown() != null)
				message += getString(R.string.town) + " "
						+ theater.getTheater().getTown() + "\n\n";
			if (theater.getTheater().getPhone() != null)
				message += getString(R.string.phone) + " "
						+ theater.getTheater().getPhone() + "\n\n";
			if (theater.getTheater().getPrice() != null)
				message += getString(R.string.price) + " "
						+ theater.getTheater().getPrice() + "\n\n";
			if (theater.getTheater().getSpecialPrice() != null)
				message += getString(R.string.sprecialprice) + " "
						+ theater.getTheater().getSpecialPrice() + "\n\n";
			return new AlertDialog.Builder(this)
			.setTitle(theater.getTheater().getName())
			.setMessage(message)
			.setPositiveButton("Ok", null).create();

		}
		// Unknown ids, and ids whose case broke out of the switch, fall through to the default
		// here.
		return super.onCreateDialog(id);
	}

}
