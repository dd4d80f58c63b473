package com.allanor.micartelera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.allanor.micartelera.database.FavoritesDb;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.ThreadPoolExecutor;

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
		return context().getString(R.string.url_region).replace("/provincias", "/cine/" + id + "," + date + ",.html");
	}

	/** A date of the stand-in site's listings, days from today, as yyyymmdd. */
	static String day(int fromToday) {
		return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	/** Starts the stand-in site before each test and closes the database after it. */
	static TestRule withSite() {
		return new ExternalResource() {
			@Override
			protected void before() throws Exception {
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
		FavoritesDb.getInstance(context()).close();
	}

	/** Runs the main looper until the app's background tasks and their callbacks are done. */
	static void settle() {
		for (int quiet = 0, i = 0; quiet < 3 && i < 2000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = tasksRunning() ? 0 : quiet + 1;
		}
	}

	/** Waits a moment, then tells whether a background task is running or waiting. */
	static boolean tasksRunning() {
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
	}
}
