/*
 * Stand-in for the cinema listings website that FilmApi reads, which can't be had here. A small
 * HTTP server on this machine's loopback that writes its pages from listings.txt beside it, in
 * the shape that FilmApi's parsers read: regions, towns, cinemas, cinema pages with their dates
 * and films, film pages with the synopsis, and plain placeholder posters.
 */
package stubsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

public final class ListingsSite {

  /** Pages are written in this charset and declare it. */
  private static final String CHARSET = "ISO-8859-1";
  private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd");
  private static final DateTimeFormatter LABEL =
      DateTimeFormatter.ofPattern("EEEE d 'de' MMMM yyyy", new Locale("es", "ES"));
  /** How many dates each cinema page offers, today first. */
  private static final int DAYS = 3;

  private static HttpServer server;

  private final String base;
  private final List<String[]> cinemas = new ArrayList<>();
  private final Map<String, String[]> films = new LinkedHashMap<>();
  private final List<String[]> shows = new ArrayList<>();

  private ListingsSite(String base) throws IOException {
    this.base = base;
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        ListingsSite.class.getResourceAsStream("/listings.txt"), StandardCharsets.UTF_8))) {
      for (String line; (line = in.readLine()) != null; ) {
        String[] row = line.split("\t");
        if (row[0].equals("cinema")) {
          cinemas.add(row);
        } else if (row[0].equals("film")) {
          films.put(row[1], row);
        } else if (row[0].equals("show")) {
          shows.add(row);
        }
      }
    }
  }

  /**
   * Starts the site at the host and port of the app's region page URL (its url_region setting),
   * unless it runs already.
   */
  public static synchronized void start(String regionUrl) throws IOException {
    if (server != null) {
      return;
    }
    URI uri = URI.create(regionUrl);
    ListingsSite site = new ListingsSite(uri.getScheme() + "://" + uri.getAuthority());
    server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
    server.createContext("/", site::handle);
    server.start();
  }

  public static synchronized void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  private void handle(HttpExchange exchange) throws IOException {
    String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
    byte[] body = null;
    String type = "text/html; charset=" + CHARSET;
    try {
      if (path[0].equals("provincias")) {
        body = page(regions());
      } else if (path[0].equals("provincia")) {
        body = page(towns(Integer.parseInt(path[1])));
      } else if (path[0].equals("cines")) {
        body = page(cinemaList(Integer.parseInt(path[1]), Integer.parseInt(path[2])));
      } else if (path[0].equals("cine")) {
        String[] parts = path[1].split(",");
        body = page(cinemaPage(cinema(parts[0]), parts[1]));
      } else if (path[0].equals("pelicula")) {
        body = page(filmPage(films.get(path[1])));
      } else if (path[0].equals("cartel")) {
        body = poster(path[1].replace(".png", ""));
        type = "image/png";
      }
    } catch (RuntimeException e) {
      body = null;
    }
    if (body == null) {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private static byte[] page(String content) throws IOException {
    return ("<html><head><title>Cartelera</title></head><body>\n" + content + "\n</body></html>")
        .getBytes(CHARSET);
  }

  private List<String> distinct(int column, String region) {
    List<String> names = new ArrayList<>();
    for (String[] c : cinemas) {
      if ((region == null || c[2].equals(region)) && !names.contains(c[column])) {
        names.add(c[column]);
      }
    }
    return names;
  }

  private int count(String region, String town) {
    int n = 0;
    for (String[] c : cinemas) {
      if (c[2].equals(region) && (town == null || c[3].equals(town))) {
        n++;
      }
    }
    return n;
  }

  private String regions() {
    StringBuilder html = new StringBuilder("<div class=\"listaprovincias\"><ul>\n");
    List<String> regions = distinct(2, null);
    for (int r = 0; r < regions.size(); r++) {
      html.append("<li><a href=\"").append(base).append("/provincia/").append(r).append("\" >")
          .append(regions.get(r)).append(" (").append(count(regions.get(r), null))
          .append(")</a></li>\n");
    }
    return html.append("</ul></div>").toString();
  }

  private String towns(int r) {
    String region = distinct(2, null).get(r);
    StringBuilder html = new StringBuilder("<div class=\"listaciudades\"><ul>\n");
    List<String> towns = distinct(3, region);
    for (int t = 0; t < towns.size(); t++) {
      html.append("<li><a href=\"").append(base).append("/cines/").append(r).append("/").append(t)
          .append("\" >").append(towns.get(t)).append(" (").append(count(region, towns.get(t)))
          .append(")</a></li>\n");
    }
    return html.append("</ul></div>").toString();
  }

  private String cinemaList(int r, int t) {
    String region = distinct(2, null).get(r);
    String town = distinct(3, region).get(t);
    StringBuilder html = new StringBuilder("<div class=\"listacines\"><ul>\n");
    for (String[] c : cinemas) {
      if (c[2].equals(region) && c[3].equals(town)) {
        html.append(c[10].equals("yes") ? "<li>" : "<li class=\"inactivo\">")
            .append("<a href=\"").append(cinemaUrl(c[1], "0")).append("\" >").append(c[4])
            .append("</a></li>\n");
      }
    }
    return html.append("</ul></div>").toString();
  }

  private String cinemaUrl(String id, String date) {
    return base + "/cine/" + id + "," + date + ",.html";
  }

  private String[] cinema(String id) {
    for (String[] c : cinemas) {
      if (c[1].equals(id)) {
        return c;
      }
    }
    throw new IllegalArgumentException("no cinema " + id);
  }

  private String cinemaPage(String[] c, String date) {
    LocalDate today = LocalDate.now();
    LocalDate day = date.equals("0") ? today : LocalDate.parse(date, COMPACT);
    long offset = day.toEpochDay() - today.toEpochDay();
    StringBuilder html = new StringBuilder("<div id=\"cartelera\">\n<h1>").append(c[4])
        .append("</h1>\n<div class=\"celdaf\">");
    String[] labels = {"Dirección: ", "Municipio: ", "Teléfono: ", "Precios: ",
        "Día del espectador: "};
    for (int i = 0; i < labels.length; i++) {
      if (!c[5 + i].equals("-")) {
        html.append("<p><b>").append(labels[i]).append("</b>").append(c[5 + i]).append("</p>");
      }
    }
    html.append("</div>\n<div class=\"limpiar\"></div>\n<div class=\"barracineselecd\"><select>\n");
    for (int d = 0; d < DAYS; d++) {
      LocalDate option = today.plusDays(d);
      html.append("<option value=\"").append(cinemaUrl(c[1], option.format(COMPACT)))
          .append("\" >").append(option.format(LABEL)).append("</option>\n");
    }
    html.append("</select></div>\n<div class=\"barracineselec\">\n");
    for (String[] film : films.values()) {
      StringBuilder screens = new StringBuilder();
      for (String[] s : shows) {
        if (s[1].equals(c[1]) && Long.parseLong(s[2]) == offset && s[3].equals(film[1])) {
          screens.append("<h5><span style=\"font-weight:normal\">").append(s[4]).append("</span>")
              .append(s[5].replace(" ", "<b>|</b>")).append("</h5>");
        }
      }
      if (screens.length() > 0) {
        html.append("<div class=\"cajacinepeli\"><img src=\"").append(base).append("/cartel/")
            .append(film[1]).append(".png\" alt=\"\" /><h3><a href=\"").append(base)
            .append("/pelicula/").append(film[1]).append("\">").append(film[2])
            .append("</a></h3><p>").append(film[3]).append("<b> | </b>").append(film[4])
            .append("<b> | </b>").append(film[5]).append("</p>").append(screens)
            .append("</div>\n");
      }
    }
    return html.append("</div>\n<div id=\"derecho\"></div>\n</div>").toString();
  }

  private String filmPage(String[] film) {
    return "<h1>" + film[2] + "</h1>\n<div class=\"cajasinop\">" + film[6] + "</div>";
  }

  /** A plain poster: one solid colour a film. */
  private byte[] poster(String id) throws IOException {
    if (!films.containsKey(id)) {
      return null;
    }
    BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
    int rgb = Color.HSBtoRGB(Integer.parseInt(id) * 0.3f, 0.6f, 0.8f);
    for (int x = 0; x < image.getWidth(); x++) {
      for (int y = 0; y < image.getHeight(); y++) {
        image.setRGB(x, y, rgb);
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "png", out);
    return out.toByteArray();
  }
}
