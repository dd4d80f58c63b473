package com.allanor.micartelera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.allanor.micartelera.database.FavoritesDb;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubsite.ListingsSite;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private Main main;

	@Rule
	public final TestRule site = Support.withSite();

	private void open() {
		// Builds the activity; settle then lets its first fetch, the region list, finish.
		main = Robolectric.buildActivity(Main.class).setup().get();
		Support.settle();
	}

	private void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		Support.settle();
	}

	private static String[] rows(Spinner spinner) {
		String[] rows = new String[spinner.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = (String) spinner.getAdapter().getItem(i);
		}
		return rows;
	}

	private static String theaterName(Main main, int position) {
		return Support.text(Support.row(main, position), R.id.tv_name);
	}

	/**
	 * An analytics event counts as sent when a single EasyTracker log line holds both its action
	 * and its label.
	 */
	private static boolean tracked(String action, String label) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) {
			if (item.msg.contains("action=" + action) && item.msg.contains("label=" + label)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void regionThenTownListsTheTownsTheaters() {
		open();
		// Row 0 is a placeholder heading, followed by the site's regions.
		assertEquals("[Provincia, Barcelona, Madrid, Valencia]",
				java.util.Arrays.toString(rows(main.regionSpinner)));
		assertTrue(main.regionSpinner.isEnabled());
		// Row 0 is selected on load and asks for nothing.
		assertFalse(main.townSpinner.isEnabled());

		// Position 2 is Madrid, whose towns replace the town spinner's rows behind a placeholder
		// of their own.
		select(main.regionSpinner, 2);
		assertTrue(tracked("selected-state", "Madrid"));
		assertEquals("[Ciudad, San Sebastián de los Reyes, Madrid]",
				java.util.Arrays.toString(rows(main.townSpinner)));

		select(main.townSpinner, 2);
		assertTrue(tracked("selected-city", "Madrid"));
		// The inactive Cine Doré is dropped.
		assertEquals(2, main.getListAdapter().getCount());
		assertEquals("Cines Golem", theaterName(main, 0));
		assertEquals("Cine Paz", theaterName(main, 1));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void eachStepShowsItsErrorWhenTheSiteIsDown() throws Exception {
		// With the site stopped before open, the region fetch fails and leaves only a toast, with
		// the loading dialog closed.
		ListingsSite.stop();
		open();
		assertEquals(main.getString(R.string.dialog_error_loading_states), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Refresh asks again.
		Support.startSite();
		shadowOf(main).clickMenuItem(2);
		Support.settle();
		// Four rows, the placeholder plus three regions, show that the refetch worked.
		assertEquals(4, main.regionSpinner.getAdapter().getCount());

		select(main.regionSpinner, 1);
		// The site stops after Barcelona's towns have arrived, so only the theater fetch fails.
		ListingsSite.stop();
		select(main.townSpinner, 1);
		assertEquals(main.getString(R.string.dialog_error_loading_theaters), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Choosing another region now fails at the town fetch, with its own message.
		select(main.regionSpinner, 3);
		assertEquals(main.getString(R.string.dialog_error_loading_cities), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aboutShowsNameAndVersion() {
		open();
		shadowOf(main).clickMenuItem(3);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals("Mi Cartelera v1.0\n" + main.getString(R.string.dialog_about),
				((TextView) about.findViewById(R.id.about)).getText().toString());
	}

	@Test
	public void favouriteCheckboxStoresAndRemovesTheTheater() {
		open();
		select(main.regionSpinner, 1);
		select(main.townSpinner, 1);
		View row = Support.row(main, 0);
		View box = row.findViewById(R.id.cb_fav);

		box.performClick();
		FavoritesDb db = FavoritesDb.getInstance(main);
		// The favourite is stored under the theater's name with its page URL, cinema 1 on day "0";
		// the second click below removes it.
		assertEquals("http://localhost:18631/cine/1,0,.html", db.getFavorite("Cinesa Heron City").getUrl());
		assertTrue(tracked("fav", "Cinesa Heron City"));

		box.performClick();
		assertNull(db.getFavorite("Cinesa Heron City"));
		assertTrue(tracked("unfav", "Cinesa Heron City"));
	}

	@Test
	public void tappingATheaterOpensItsCard() {
		open();
		select(main.regionSpinner, 1);
		// Town 2 of Barcelona lists Filmax Gran Via first, and its card receives cinema 3's page.
		select(main.townSpinner, 2);
		shadowOf(main.getListView()).performItemClick(0);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(TheaterCard.class.getName(), started.getComponent().getClassName());
		assertEquals("http://localhost:18631/cine/3,0,.html", started.getStringExtra("THEATER"));
		assertTrue(tracked("selected-theater", "Filmax Gran Via"));
	}
}
