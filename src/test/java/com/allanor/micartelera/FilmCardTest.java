package com.allanor.micartelera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.allanor.micartelera.database.FavoritesDb;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FilmCardTest {

	/**
	 * Set by each test; progressShown reads this card's window.
	 */
	private FilmCard card;

	@Rule
	public final TestRule site = Support.withSite();

	/** Opens the theater, then its first film's dialog, and answers Compare. */
	private Intent compare(int cinema) {
		return compare(cinema, true);
	}

	/** As compare(cinema), answering Compare before or after the dialog's synopsis arrives. */
	private Intent compare(int cinema, boolean afterSynopsis) {
		TheaterCard theater = Support.theater(cinema);
		// settle runs the looper and the held tasks to completion, whereas idle runs only the
		// looper, so with false the synopsis task never runs before Compare is pressed.
		Runnable wait = afterSynopsis ? Support::settle : shadowOf(Looper.getMainLooper())::idle;
		shadowOf(theater.getListView()).performItemClick(0);
		wait.run();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		wait.run();
		// The activity that Compare asked to start, not yet running; the caller builds it.
		return shadowOf(theater).getNextStartedActivity();
	}

	private boolean progressShown() {
		View progress = card.getWindow().getDecorView().findViewById(
				Resources.getSystem().getIdentifier("progress_circular", "id", "android"));
		// A missing view and a hidden one both count as not shown.
		return progress != null && progress.getVisibility() == View.VISIBLE;
	}

	@Test
	public void showsTheFilmAndItsSynopsis() {
		card = Robolectric.buildActivity(FilmCard.class, compare(1)).setup().get();
		Support.settle();
		assertEquals("La última función", Support.text(card.getWindow().getDecorView(), R.id.tv_title));
		assertEquals("The Last Show | 118 min | EEUU", Support.text(card.getWindow().getDecorView(), R.id.tv_extra));
		// The theater was opened on day "0", so the card shows today's date as dd/MM/yyyy.
		assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
				Support.text(card.getWindow().getDecorView(), R.id.tv_date));
		String synopsis = "Un viejo proyeccionista prepara la última sesión de su cine de barrio.";
		assertEquals(synopsis, card.synopsisView.getText().toString());
		assertEquals(View.VISIBLE, card.synopsisButton.getVisibility());
		// formatDate turns yyyymmdd into dd/MM/yyyy: "20261217" becomes "17/12/2026".
		assertEquals("17/12/2026", card.formatDate("20261217"));

		// The synopsis button opens a dialog that repeats the title and the full synopsis.
		card.synopsisButton.performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("La última función", Support.text(dialog, R.id.film_title));
		assertEquals(synopsis, Support.text(dialog, R.id.film_synopsis));
	}

	@Test
	public void fetchesTheSynopsisWhenCompareComesBeforeIt() {
		card = Robolectric.buildActivity(FilmCard.class, compare(1, false)).setup().get();
		// Until the card's own fetch runs, the synopsis button stays hidden.
		assertEquals(View.GONE, card.synopsisButton.getVisibility());
		Support.settle();
		assertEquals("Un viejo proyeccionista prepara la última sesión de su cine de barrio.",
				card.synopsisView.getText().toString());
		assertEquals(View.VISIBLE, card.synopsisButton.getVisibility());
	}

	@Test
	public void listsTheFavouritesThatShowTheFilmThatDay() throws Exception {
		FavoritesDb db = FavoritesDb.getInstance(Support.context());
		// ABC Park is saved but is absent from the five rows below, while unsaved cinema 1, where
		// the film was picked, leads them.
		db.addFavorite("ABC Park", Support.cinema(8, "0"));
		db.addFavorite("Cines Golem", Support.cinema(5, "0"));
		db.addFavorite("Filmax Gran Via", Support.cinema(3, "0"));
		db.addFavorite("Yelmo Cines Plaza Norte", Support.cinema(4, "0"));
		db.addFavorite("Cines Verdi", Support.cinema(2, "0"));
		Intent intent = compare(1);

		// The favourites are read first; the sessions' progress shows until their tasks end.
		card = Robolectric.buildActivity(FilmCard.class, intent).setup().get();
		// This is one round only: the favourites read has finished, but the session tasks it
		// started are still held.
		Support.runTasks();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(progressShown());
		Support.settle();
		assertFalse(progressShown());

		// The film's own theater comes first, then the favourites that show the film, in name
		// order.
		assertEquals(5, card.getListAdapter().getCount());
		assertEquals("Cinesa Heron City", Support.text(Support.row(card, 0), R.id.tv_title));
		assertEquals("\nSala 1 16:00  18:30  21:00  ", Support.text(Support.row(card, 0), R.id.tv_screens));
		// The ticket icon shows only on rows with a buy address; Golem routes to none, so its icon
		// is hidden.
		assertEquals(View.VISIBLE, Support.row(card, 0).findViewById(R.id.iv_ticket).getVisibility());
		// The poster slot shows check_nofav for the theater that is not saved and check_fav for
		// saved ones.
		assertEquals(R.drawable.check_nofav, shadowOf(((ImageView) Support.row(card, 0).findViewById(R.id.iv_poster)).getDrawable()).getCreatedFromResId());

		assertEquals("Cines Golem", Support.text(Support.row(card, 1), R.id.tv_title));
		assertEquals("Sala 2  18:10  ", Support.text(Support.row(card, 1), R.id.tv_screens));
		assertEquals(View.GONE, Support.row(card, 1).findViewById(R.id.iv_ticket).getVisibility());
		assertEquals(R.drawable.check_fav, shadowOf(((ImageView) Support.row(card, 1).findViewById(R.id.iv_poster)).getDrawable()).getCreatedFromResId());

		assertEquals("Cines Verdi", Support.text(Support.row(card, 2), R.id.tv_title));
		// Buy addresses come from FilmApi routing, which RoutingTest checks for each chain.
		assertEquals("http://www.onlinecinematickets.com/index.php?s=verdibcn", card.showings.get(2).getBuyUrl());

		assertEquals("Filmax Gran Via", Support.text(Support.row(card, 3), R.id.tv_title));
		assertEquals("Sala 7  17:00  19:45  ", Support.text(Support.row(card, 3), R.id.tv_screens));
		// Cinema 3 was saved on day "0", so its Filmax address carries no date.
		assertEquals("http://www.cinesfilmax.com/cartelera/3.htm", card.showings.get(3).getBuyUrl());

		assertEquals("Yelmo Cines Plaza Norte", Support.text(Support.row(card, 4), R.id.tv_title));
		assertEquals("http://www.yelmocines.es/cines-san-sebastian-de-los-reyes/peliculas-en-cartelera-plaza-norte-3d",
				card.showings.get(4).getBuyUrl());
	}

	@Test
	public void aShowingWithABuyUrlOpensTheBuyMenu() {
		FavoritesDb.getInstance(Support.context()).addFavorite("Cines Golem", Support.cinema(5, "0"));
		card = Robolectric.buildActivity(FilmCard.class, compare(1)).setup().get();
		Support.settle();

		// Row 1, Cines Golem, has no buy address, so tapping it opens no dialog.
		shadowOf(card.getListView()).performItemClick(1);
		assertEquals(null, shadowOf(card).getLastShownDialogId());

		// Row 0 has a buy address, and the first item of its menu starts BuyView with that
		// address.
		shadowOf(card.getListView()).performItemClick(0);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(card.getString(R.string.menu_buy), menu.getListView().getAdapter().getItem(0));
		shadowOf(menu).clickOnItem(0);
		Intent buy = shadowOf(card).getNextStartedActivity();
		assertEquals(BuyView.class.getName(), buy.getComponent().getClassName());
		assertEquals(card.showings.get(0).getBuyUrl(), buy.getStringExtra("URL"));
	}
}
