/*
 * Table test of FilmApi.routeToCinemaUrl, which gives a theater a buy address from its name, its
 * town and a day that is either yyyymmdd or "0". route sets up a bare Theater and calls the
 * router. It checks that the boolean result matches whether a buy URL was set, and returns that
 * URL for comparison.
 */
package com.allanor.micartelera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.allanor.micartelera.api.FilmApi;
import com.allanor.micartelera.units.Theater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

	/** The buy URL that routing gives a theater of that name and municipality, or null. */
	private static String route(String name, String municipality, String day) {
		Theater theater = new Theater();
		theater.setName(name);
		theater.setTown(municipality);
		boolean routed = FilmApi.getInstance().routeToCinemaUrl(theater, day);
		// The return value must agree with the side effect: true exactly when a buy URL was set.
		assertEquals(routed, theater.getBuyUrl() != null);
		return theater.getBuyUrl();
	}

	@Test
	public void eachChainBuildsItsBuyUrl() {
		// Cinesa addresses take a real day as yyyy-mm-dd, so "20261217" gives "2026-12-17/", while
		// "0" adds nothing.
		assertEquals("http://cinesa.es/Cines/Heron-City-Barcelona/2026-12-17/", route("Cinesa Heron City", null, "20261217"));
		assertEquals("http://cinesa.es/Cines/Las-Rozas-Heron-City/", route("Cinesa Heron City Las Rozas 3D", null, "0"));
		assertEquals("http://cinesa.es/Cines/La-Maquinista/", route("Cinesa La Maquinista 3D", null, "0"));
		assertEquals("http://cinesa.es/Cines/Bonaire/", route("Ciné Cité Bonaire", null, "0"));
		// Ciné Cité names route only for some sites: Bonaire does, while Valencia and its UGC form
		// do not.
		assertNull(route("Ciné Cité Valencia", null, "0"));
		assertNull(route("UGC Ciné Cité Valencia", null, "0"));

		// Yelmo addresses carry a slug of the town, such as san-sebastian-de-los-reyes; Icaria
		// gets none with or without a town.
		assertEquals("http://www.yelmocines.es/cines-san-sebastian-de-los-reyes/peliculas-en-cartelera-plaza-norte-3d",
				route("Yelmo Cines Plaza Norte", "San Sebastián de los Reyes (San Sebastián de los Reyes)", "0"));
		assertEquals("http://www.yelmocines.es/cines-madrid/peliculas-en-cartelera-madrid-sur",
				route("Yelmo Cines Madrid Sur", "Madrid (Madrid)", "0"));
		assertNull(route("Yelmo Cines Icaria", "Barcelona", "0"));
		assertNull(route("Yelmo Cines Icaria", null, "0"));

		// Filmax puts the day as dd_MM_yyyy before the cinema number, so "20261217" gives
		// "17_12_2026/3.htm".
		assertEquals("http://www.cinesfilmax.com/cartelera/17_12_2026/3.htm", route("Filmax Gran Via", null, "20261217"));
		assertEquals("http://www.cinesfilmax.com/cartelera/1.htm", route("Filmax A Coruña", null, "0"));
		// A Filmax name without a known number, such as Sabadell, gives null.
		assertNull(route("Filmax Sabadell", null, "0"));

		assertEquals("http://abcpark.reservaentradas.com/", route("ABC Park", null, "0"));
		// Among ABC cinemas, Park and Gandía each have their own address, while Torrent has none.
		assertEquals("http://www.entradas.com/entradas/cines.do?idprov=46&idcine=482", route("ABC Gandía", null, "0"));
		assertNull(route("ABC Torrent", null, "0"));

		// Verdi routes by city: Barcelona and Madrid each have an address, while Sevilla has none.
		assertEquals("http://www.onlinecinematickets.com/index.php?s=verdibcn", route("Cines Verdi", "Barcelona (Barcelona)", "0"));
		assertEquals("http://www.onlinecinematickets.com/index.php?s=verdimad", route("Verdi Madrid", "Madrid (Madrid)", "0"));
		assertNull(route("Cines Verdi", "Sevilla (Sevilla)", "0"));

		// A theater with no rule gives null, and a null theater gives false rather than throwing.
		assertNull(route("Cines Golem", "Madrid (Madrid)", "0"));
		assertFalse(FilmApi.getInstance().routeToCinemaUrl(null, "0"));
	}
}
