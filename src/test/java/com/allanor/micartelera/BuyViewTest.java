/*
 * Robolectric tests of the BuyView web screen and its IMDBView subclass, each started through open
 * with an intent whose extras pick the page. They check what the WebView loads and that followed
 * links stay in it. They also check that the title tracks load progress, that Kinepolis addresses
 * go to an outside app, and that a missing URL gives an error toast.
 */
package com.allanor.micartelera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.allanor.micartelera.units.Film;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BuyViewTest {

	/**
	 * setClass points the caller's intent at the requested activity class, so the same extras
	 * serve either screen.
	 */
	private static BuyView open(Class<? extends BuyView> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(Support.context(), type)).setup().get();
	}

	@Test
	public void loadsTheBuyPageAndKeepsItsLinksInside() {
		BuyView view = open(BuyView.class, new Intent().putExtra("URL", "http://cinesa.es/Cines/Capitol/"));
		WebView web = (WebView) view.findViewById(R.id.wv_buy);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("http://cinesa.es/Cines/Capitol/", shadow.getLastLoadedUrl());

		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://cinesa.es/sesion/1"));
		assertEquals("http://cinesa.es/sesion/1", shadow.getLastLoadedUrl());

		// Below 100 percent the title reads the loading string; at 100 it returns to the app name.
		shadow.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(view.getString(R.string.loading), view.getTitle());
		shadow.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(view.getString(R.string.app_name), view.getTitle());
	}

	@Test
	public void kinepolisGoesOutsideAndNoUrlSaysSo() {
		BuyView view = open(BuyView.class, new Intent().putExtra("URL", "http://www.kinepolis.com/es/cines"));
		// The Kinepolis page is handed to another app as a view intent, and the screen finishes
		// itself.
		Intent outside = shadowOf(view).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://www.kinepolis.com/es/cines", outside.getDataString());
		assertTrue(view.isFinishing());

		// An intent with no URL extra must leave the error_info toast.
		open(BuyView.class, new Intent());
		assertEquals(Support.context().getString(R.string.error_info), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void imdbSearchesThePlainTitle() {
		Film film = new Film();
		film.setTitle("¿Noches de Cádiz?");
		BuyView view = open(IMDBView.class, new Intent().putExtra("FILM", film));
		// The title is lowercased and stripped of accents and punctuation, and its spaces become
		// plus signs: "¿Noches de Cádiz?" gives "noches+de+cadiz".
		assertEquals("http://www.imdb.es/find?q=noches+de+cadiz&s=all",
				shadowOf((WebView) view.findViewById(R.id.wv_buy)).getLastLoadedUrl());
	}
}
