package com.allanor.micartelera;

import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.allanor.micartelera.database.FavoritesDb;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import stubsite.ListingsSite;

/** What the tests share: the stand-in site, the database and waiting for the app's tasks. */
final class Support {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static void startSite() throws Exception {
		ListingsSite.start(context().getString(R.string.url_region));
	}

	/** The page URL of a cinema of the stand-in site, on a yyyymmdd date or "0" for today. */
	static String cinema(int id, String date) {
		// Swaps the "/provincias" path for a cinema page, so cinema(5, "0") ends in
		// "/cine/5,0,.html".
		return context().getString(R.string.url_region).replace("/provincias", "/cine/" + id + "," + date + ",.html");
	}

	/** Opens the theater screen on a cinema of the stand-in site, today, and lets it load. */
	static TheaterCard theater(int cinema) {
		Intent intent = new Intent(context(), TheaterCard.class).putExtra("THEATER", cinema(cinema, "0"));
		TheaterCard card = Robolectric.buildActivity(TheaterCard.class, intent).setup().get();
		settle();
		return card;
	}

	/** A date of the stand-in site's listings, days from today, as yyyymmdd. */
	static String day(int fromToday) {
		// Counts from the current date, so on 17 Dec 2026 day(2) gives "20261219".
		return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	/** The view of a list screen's row, as its adapter makes it. */
	static View row(ListActivity list, int position) {
		// Asks the adapter for a new view with nothing recycled, so the row reflects the adapter's
		// current data.
		return list.getListAdapter().getView(position, null, list.getListView());
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The background work of the app's tasks, held until the test runs it. */
	private static final List<Runnable> held = new ArrayList<>();

	/**
	 * Starts the stand-in site and holds the app's tasks before each test, and closes the
	 * database after it.
	 */
	static TestRule withSite() {
		return new ExternalResource() {
			@Override
			protected void before() throws Exception {
				// Drops work left by an earlier test before holding this test's tasks.
				held.clear();
				// Each task's background work is added to held instead of running, until runTasks
				// takes it.
				ShadowPausedAsyncTask.overrideExecutor(held::add);
				startSite();
			}

			@Override
			protected void after() {
				closeDb();
			}
		};
	}

	/** Closes the shared database, so that the next test opens its own. */
	static void closeDb() {
		// Closing through getInstance reaches the same shared instance the app uses.
		FavoritesDb.getInstance(context()).close();
	}

	/**
	 * Runs the main looper and the app's held tasks in turn until neither has work left. A task
	 * runs while the looper stands still, as the tasks fill the lists that the adapters show.
	 */
	static void settle() {
		// Stops after three rounds in a row with nothing held, or after 2000 rounds whatever is
		// left.
		for (int quiet = 0, i = 0; quiet < 3 && i < 2000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// quiet counts rounds that found nothing held after the looper ran; any held task
			// resets it to 0.
			quiet = held.isEmpty() ? quiet + 1 : 0;
			// Background work runs here, and the next idle delivers its results to the main
			// thread.
			runTasks();
			try {
				// Lets Picasso's threads hand over the posters.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs the background work of the tasks that the app has started, in order. */
	static void runTasks() {
		while (!held.isEmpty()) {
			// Removing before running lets a task started by another be picked up in the same
			// loop, in the order the tasks were started.
			held.remove(0).run();
		}
	}
}
