/*
 * Drives TheaterCard under Robolectric against the listings site that the Support.withSite rule
 * provides. Each test opens a cinema by number through Support.theater, then works the screen's
 * film list, date spinner, dialogs, context actions and options menu, and checks views, toasts and
 * started intents. Cinema 1 has films today and tomorrow, 5 has no buy URL, 6 has no films and 99
 * fails to download. Support.settle follows each action whose result is asserted next, and the
 * helpers wrap the shared tap, dialog and long-press steps.
 */
package com.allanor.micartelera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.allanor.micartelera.database.FavoritesDb;
import com.allanor.micartelera.units.Film;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;
import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubsite.ListingsSite;

@RunWith(RobolectricTestRunner.class)
public class TheaterCardTest {

	/**
	 * The screen under test; each open call replaces it, so a test that opens a second cinema
	 * checks only that one from then on.
	 */
	private TheaterCard card;

	@Rule
	public final TestRule site = Support.withSite();

	private void open(int cinema) {
		card = Support.theater(cinema);
	}

	/**
	 * Builds the date text the spinner rows are expected to show: the day unpadded, the month
	 * padded to two digits, then the full year, so day 5 of month 3 of year y gives "5/03/y".
	 */
	private static String label(LocalDate day) {
		return day.getDayOfMonth() + "/" + String.format("%02d", day.getMonthValue()) + "/" + day.getYear();
	}

	/** Taps the film and answers its dialog with the given button. */
	private void filmDialog(int position, int button) {
		shadowOf(card.getListView()).performItemClick(position);
		Support.settle();
		// Read only after settling, so it is the dialog this tap opened and not one left over from
		// an earlier step.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Settles again so that whatever the button starts, whether an activity or another dialog,
		// is recorded before the caller checks it.
		Support.settle();
	}

	private Intent nextStarted() {
		// Robolectric removes the intent it returns from its queue, so checks must take started
		// activities in the order they were started.
		return shadowOf(card).getNextStartedActivity();
	}

	private void longPressAction(int action, int position) {
		// Calls the context-menu handler directly, without a real long press.
		card.onContextItemSelected(new RoboMenuItem(action) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				// The target view is null, so this can only drive handlers that read the position
				// or the id, both of which are set to position.
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		});
	}

	@Test
	public void loadShowsTheTheatersListing() {
		open(1);
		LocalDate today = LocalDate.now();
		assertEquals("Cinesa Heron City", Support.text(card.header, R.id.tv_name));
		// The three dates from the cinema page come first, then a dashed row, which makes four
		// entries.
		assertEquals(4, card.spinner.getAdapter().getCount());
		assertEquals(label(today), card.spinner.getAdapter().getItem(0));
		assertEquals(label(today.plusDays(2)), card.spinner.getAdapter().getItem(2));
		assertEquals("----------", card.spinner.getAdapter().getItem(3));
		assertEquals(View.VISIBLE, card.infoButton.getVisibility());

		assertEquals(2, card.getListAdapter().getCount());
		View row = Support.row(card, 0);
		assertEquals("La última función", Support.text(row, R.id.tv_title));
		assertEquals("The Last Show | 118 min | EEUU", Support.text(row, R.id.tv_extra));
		// The screens text starts with a newline, and every time is followed by two spaces,
		// including the last one.
		assertEquals("\nSala 1 16:00  18:30  21:00  ", Support.text(row, R.id.tv_screens));
		assertNotNull(((ImageView) row.findViewById(R.id.iv_poster)).getDrawable());
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_ticket).getVisibility());
		// Routed with the first date row's date.
		assertEquals("http://cinesa.es/Cines/Heron-City-Barcelona/" + today + "/",
				card.theater.getTheater().getBuyUrl());
	}

	@Test
	public void loadErrors() {
		// Cinema 99 fails to load, so the download error toast appears and the info button stays
		// hidden.
		open(99);
		assertEquals(card.getString(R.string.error_download), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, card.infoButton.getVisibility());

		// Cine Paz has no films; Cines Golem's ticket icon stays hidden, it has no buy URL.
		open(6);
		assertEquals(card.getString(R.string.error_prog), ShadowToast.getTextOfLatestToast());
		open(5);
		assertNull(card.theater.getTheater().getBuyUrl());
		assertEquals(View.GONE, Support.row(card, 0).findViewById(R.id.iv_ticket).getVisibility());
	}

	@Test
	public void pickingADateLoadsItsFilms() {
		open(1);
		// The selection that follows the load was skipped: today's films stand.
		assertFalse(card.refreshing);
		assertEquals(2, card.theater.getFilms().size());

		// Tomorrow's listing has one film, shown in Sala 2, so the list shrinks from two rows to
		// one and card.date takes the value that Support.day(1) gives.
		card.spinner.setSelection(1);
		Support.settle();
		assertEquals(Support.day(1), card.date);
		assertEquals(1, card.theater.getFilms().size());
		assertEquals("\nSala 2 18:00  22:15  ", Support.text(Support.row(card, 0), R.id.tv_screens));

		// The third date fails to load, and the spinner then moves to the dashed row at position 3
		// instead of staying on 2.
		card.spinner.setSelection(2);
		Support.settle();
		assertEquals(card.getString(R.string.error_download), ShadowToast.getTextOfLatestToast());
		assertEquals(3, card.spinner.getSelectedItemPosition());
	}

	@Test
	public void filmDialogShowsSynopsisAndItsButtonsOpenBuyCompareAndMore() throws Exception {
		open(1);
		// Row 1 is Noches de Cádiz; its dialog shows the synopsis fetched from the film's page.
		shadowOf(card.getListView()).performItemClick(1);
		Support.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Noches de Cádiz", Support.text(dialog.getWindow().getDecorView(), R.id.film_title));
		assertEquals("Dos hermanos vuelven a Cádiz para vender la casa familiar.",
				Support.text(dialog.getWindow().getDecorView(), R.id.film_synopsis));
		// The positive button is buy: it starts BuyView with the theater's buy URL under the extra
		// "URL".
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Support.settle();
		Intent buy = nextStarted();
		assertEquals(BuyView.class.getName(), buy.getComponent().getClassName());
		assertEquals(card.theater.getTheater().getBuyUrl(), buy.getStringExtra("URL"));

		// The neutral button is compare: it starts FilmCard with the row's film, DATE "0"
		// (card.date before any other date is picked) and the theater.
		filmDialog(0, DialogInterface.BUTTON_NEUTRAL);
		Intent compare = nextStarted();
		assertEquals(FilmCard.class.getName(), compare.getComponent().getClassName());
		assertEquals("La última función", ((Film) compare.getParcelableExtra("FILM")).getTitle());
		assertEquals("0", compare.getStringExtra("DATE"));
		assertNotNull(compare.getSerializableExtra("THEATER"));

		// The negative button opens a list dialog holding the four film actions.
		filmDialog(0, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(4, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());

		// No buy button where the theater has no buy URL; a synopsis that can't be had says so.
		open(5);
		ListingsSite.stop();
		shadowOf(card.getListView()).performItemClick(0);
		Support.settle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(card.getString(R.string.error_info), Support.text(dialog.getWindow().getDecorView(), R.id.film_synopsis));
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
	}

	@Test
	public void filmActionsShareLookUpSearchAndBuy() throws Exception {
		open(1);
		filmDialog(0, DialogInterface.BUTTON_NEGATIVE);
		// Item 0 is share. The started intent carries the send intent under EXTRA_INTENT, as a
		// chooser intent does.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Shared text: the theater name upper-cased, " - " and the date label, a blank line, the
		// title and extra line, a blank line, then the screens with a colon after each screen name
		// and no leading newline.
		assertEquals("CINESA HERON CITY - " + label(LocalDate.now()) + "\n\nLa última función\n"
				+ "The Last Show | 118 min | EEUU\n\nSala 1: 16:00  18:30  21:00  ",
				share.getStringExtra(Intent.EXTRA_TEXT));

		filmDialog(1, DialogInterface.BUTTON_NEGATIVE);
		// Item 3 of the same list is buy, and it passes the same buy URL as the dialog's positive
		// button.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals(card.theater.getTheater().getBuyUrl(), nextStarted().getStringExtra("URL"));

		// Context action 3 on row 1 opens IMDBView with that row's film.
		longPressAction(3, 1);
		Intent imdb = nextStarted();
		assertEquals(IMDBView.class.getName(), imdb.getComponent().getClassName());
		assertEquals("Noches de Cádiz", ((Film) imdb.getParcelableExtra("FILM")).getTitle());

		// Context action 4 on row 0 starts a web search whose URL is url_search followed by the
		// encoded title.
		longPressAction(4, 0);
		Uri search = nextStarted().getData();
		assertTrue(search.toString().startsWith(card.getString(R.string.url_search)));
		// URLDecoder turns '+' into a space, so a '+' that survives decoding was itself encoded in
		// the query.
		assertEquals("La+última+función", URLDecoder.decode(
				search.toString().substring(card.getString(R.string.url_search).length()), "UTF-8"));
	}

	@Test
	public void infoShowsTheDetailsThatArePresent() {
		open(1);
		// Each detail that is present shows as its label and value followed by a blank line.
		// Cinema 6 has only an address and a town, so phone, prices and spectator day are left
		// out.
		card.infoButton.performClick();
		assertEquals("Dirección: Passeig Andreu Nin s/n\n\nMunicipio: Barcelona (Barcelona)\n\n"
				+ "Teléfono: 902 333 231\n\nPrecios: 8,90 €\n\nDía del espectador: 6,50 €\n\n",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		open(6);
		card.infoButton.performClick();
		assertEquals("Dirección: Calle Fuencarral 125\n\nMunicipio: Madrid (Madrid)\n\n",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void optionsMapFavouriteRefreshAndCleanCache() throws Exception {
		open(1);
		shadowOf(card).clickMenuItem(3);
		Uri map = nextStarted().getData();
		// Once decoded, the maps query is the address, then the town and province split by a
		// comma, with '+' in place of spaces.
		assertEquals("Passeig+Andreu+Nin+s/n,+Barcelona+,+Barcelona", URLDecoder.decode(
				map.toString().substring(card.getString(R.string.url_maps).length()), "UTF-8"));

		// Item 5 saves the theater as a favourite under its name, with the cinema URL for date
		// "0".
		shadowOf(card).clickMenuItem(5);
		assertEquals(Support.cinema(1, "0"), FavoritesDb.getInstance(card).getFavorite("Cinesa Heron City").getUrl());
		// The same menu object is prepared twice. It lacks item 5 while the theater is a favourite
		// and has it again once item 6 has removed the favourite.
		RoboMenu menu = new RoboMenu(card);
		card.onPrepareOptionsMenu(menu);
		assertNull(menu.findItem(5));
		shadowOf(card).clickMenuItem(6);
		assertNull(FavoritesDb.getInstance(card).getFavorite("Cinesa Heron City"));
		card.onPrepareOptionsMenu(menu);
		assertNotNull(menu.findItem(5));

		// Refresh (item 7) after picking tomorrow reloads today, which resets the date to "0" and
		// brings back two films.
		card.spinner.setSelection(1);
		Support.settle();
		shadowOf(card).clickMenuItem(7);
		Support.settle();
		assertEquals("0", card.date);
		assertEquals(2, card.theater.getFilms().size());

		// The posters shown are cached until clean cache drops them.
		int cached = Picasso.with(card).getSnapshot().size;
		shadowOf(card).clickMenuItem(8);
		assertTrue(Picasso.with(card).getSnapshot().size < cached);

		// With both address and town cleared, the map item has no location to use and shows the
		// error_no_location toast.
		card.theater.getTheater().setAddress(null);
		card.theater.getTheater().setTown(null);
		shadowOf(card).clickMenuItem(3);
		assertEquals(card.getString(R.string.error_no_location), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Lays the film list out the way a drawing pass does when the task's background work falls
	 * between its measure and its layout: the list throws if its count changed without a notice.
	 */
	private void layOutAroundTheTask() {
		ListView list = card.getListView();
		// Forces the next layout pass to lay out the children again, so the list checks its count
		// against the adapter.
		list.requestLayout();
		// Measures at the list's current size, so only the adapter count can differ between
		// measure and layout.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		// The pending background work runs here, between the two passes.
		Support.runTasks();
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
	}

	@Test
	public void theListChangesOnlyWhenADateOrARefreshHasLoaded() {
		open(1);
		card.spinner.setSelection(1);
		// Idling the main looper delivers the spinner selection. The load's work then runs inside
		// layOutAroundTheTask, and the list keeps its two rows until Support.settle hands over the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
		layOutAroundTheTask();
		assertEquals(2, card.getListView().getCount());
		Support.settle();
		assertEquals(1, card.getListView().getCount());

		// The same holds for refresh: the one-row list stays until the reload completes, then
		// shows today's two films.
		shadowOf(card).clickMenuItem(7);
		layOutAroundTheTask();
		assertEquals(1, card.getListView().getCount());
		Support.settle();
		assertEquals(2, card.getListView().getCount());
	}

	@Test
	public void refreshAfterAFailedLoadLoadsAgainAndInfoWaitsForIt() throws Exception {
		// Cine Paz shows no films, so no poster is on its way when the site stops.
		open(6);
		ListingsSite.stop();
		shadowOf(card).clickMenuItem(7);
		Support.settle();
		// A refresh that fails leaves card.theater null, and the screen shows the download error
		// toast.
		assertNull(card.theater);
		assertEquals(card.getString(R.string.error_download), ShadowToast.getTextOfLatestToast());
		// While no theater is loaded, the info button shows no dialog.
		card.infoButton.performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// With the site started again, the same refresh loads the theater, and info opens a dialog
		// titled with the cinema's name.
		Support.startSite();
		shadowOf(card).clickMenuItem(7);
		Support.settle();
		assertNotNull(card.theater);
		card.infoButton.performClick();
		assertEquals("Cine Paz", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
