package com.allanor.micartelera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allanor.micartelera.database.FavoritesDb;
import com.allanor.micartelera.units.Theater;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesListTest {

	@Rule
	public final TestRule site = Support.withSite();

	private static String name(FavouritesList list, int position) {
		// Builds row position through the adapter and reads its name text.
		return Support.text(Support.row(list, position), R.id.tv_name);
	}

	@Test
	public void listsTheSavedTheatersAndReloadsWhenItComesBack() {
		ActivityController<FavouritesList> controller = Robolectric.buildActivity(FavouritesList.class).setup();
		Support.settle();
		FavouritesList list = controller.get();
		// With no saved theaters the adapter is empty and an error toast appears.
		assertEquals(0, list.getListAdapter().getCount());
		assertEquals(list.getString(R.string.error_favs), ShadowToast.getTextOfLatestToast());

		FavoritesDb db = FavoritesDb.getInstance(list);
		db.addFavorite("Cines Golem", Support.cinema(5, "0"));
		db.addFavorite("Cine Paz", Support.cinema(6, "0"));
		// Favourites added while the screen is open appear only after pause and resume reload the
		// list.
		controller.pause().resume();
		Support.settle();
		assertEquals(2, list.getListAdapter().getCount());
		// Rows come back sorted by name: Cine Paz comes before Cines Golem, though Golem was added
		// first.
		assertEquals("Cine Paz", name(list, 0));
		assertEquals("Cines Golem", name(list, 1));
		assertTrue(((CheckBox) Support.row(list, 1).findViewById(R.id.cb_fav)).isChecked());
		// The loading dialog is closed once the tasks have finished.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void uncheckingRemovesAndTappingOpensTheTheater() {
		FavoritesDb db = FavoritesDb.getInstance(Support.context());
		db.addFavorite("Cines Golem", Support.cinema(5, "0"));
		db.addFavorite("Cine Paz", Support.cinema(6, "0"));
		FavouritesList list = Robolectric.buildActivity(FavouritesList.class).setup().get();
		Support.settle();

		// Position 1 is Cines Golem after sorting, so the intent carries cinema 5's page URL.
		shadowOf(list.getListView()).performItemClick(1);
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(TheaterCard.class.getName(), started.getComponent().getClassName());
		assertEquals(Support.cinema(5, "0"), started.getStringExtra("THEATER"));

		// Unchecking row 0 removes Cine Paz from the database and from the shown list at once,
		// with no reload.
		Support.row(list, 0).findViewById(R.id.cb_fav).performClick();
		assertNull(db.getFavorite("Cine Paz"));
		assertEquals(1, list.getListAdapter().getCount());
		assertEquals("Cines Golem", name(list, 0));
	}

	@Test
	public void aboutShowsNameAndVersion() {
		FavouritesList list = Robolectric.buildActivity(FavouritesList.class).setup().get();
		Support.settle();
		// Menu item 2 opens the about dialog, whose text joins the app name, the version and the
		// about string.
		shadowOf(list).clickMenuItem(2);
		assertEquals("Mi Cartelera v1.0\n" + list.getString(R.string.dialog_about), ((TextView) ShadowDialog
				.getLatestDialog().findViewById(R.id.about)).getText().toString());
	}

	@Test
	public void readingTheFavouritesClosesItsCursors() {
		List<Cursor> opened = new ArrayList<>();
		// Wraps the app context so that every database opened through it builds its cursors with a
		// factory that records them.
		Context recording = new ContextWrapper(Support.context()) {
			@Override
			public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
				return super.openOrCreateDatabase(name, mode, (db, driver, table, query) -> {
					Cursor cursor = new SQLiteCursor(driver, table, query);
					opened.add(cursor);
					return cursor;
				});
			}
		};
		// A FavoritesDb built directly on the recording context rather than the shared instance,
		// so only its own queries are counted.
		FavoritesDb db = new FavoritesDb(recording);
		assertTrue(db.isEmpty());
		assertTrue(db.getFavorites().isEmpty());
		db.addFavorite("Cine Paz", Support.cinema(6, "0"));
		assertFalse(db.isEmpty());
		assertEquals("Cine Paz", ((Theater) db.getFavorites().get(0)).getName());
		// The four recorded cursors come from the reads above, and each of them must be closed.
		assertEquals(4, opened.size());
		for (Cursor cursor : opened)
			assertTrue(cursor.isClosed());
		db.close();
	}
}
