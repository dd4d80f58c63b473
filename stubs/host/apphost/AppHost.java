/*
 * Stand-in for the Android device that hosts the app: it starts the stand-in listings site,
 * launches the launcher activity (CarteleraTab) under Robolectric, shows the current tab's screen
 * as a tab host does, prints what the first screen shows and saves a screenshot of it. It is the
 * README's start command, not a test: it asserts nothing, and the test run leaves it out.
 */
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TabHost;

import com.allanor.micartelera.CarteleraTab;
import com.allanor.micartelera.R;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import stubsite.ListingsSite;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

  @Test
  public void start() throws Exception {
    CarteleraTab launcher = Robolectric.buildActivity(CarteleraTab.class).setup().get();
    ListingsSite.start(launcher.getString(R.string.url_region));
    TabHost tabs = launcher.getTabHost();
    ShadowTabHost host = shadowOf(tabs);
    for (String tag : new String[] {launcher.getString(R.string.favs), launcher.getString(R.string.search)}) {
      Intent content = shadowOf(host.getSpecByTag(tag)).getContentAsIntent();
      System.out.println("Tab: " + tag + " (" + content.getComponent().getShortClassName() + ")");
    }
    System.out.println("Current tab: " + tabs.getCurrentTabTag());

    Intent content = shadowOf(host.getCurrentTabSpec()).getContentAsIntent();
    Class<? extends Activity> type =
        Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class);
    Activity screen = Robolectric.buildActivity(type, content).setup().get();
    Spinner regions = screen.findViewById(R.id.sp_region);
    for (int i = 0; i < 500 && regions != null && regions.getAdapter() == null
        && ShadowToast.getTextOfLatestToast() == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
    if (regions != null) {
      SpinnerAdapter rows = regions.getAdapter();
      StringBuilder line = new StringBuilder("Region spinner:");
      for (int i = 0; rows != null && i < rows.getCount(); i++) {
        line.append(i == 0 ? " " : ", ").append(rows.getItem(i));
      }
      System.out.println(line);
    }
    if (ShadowToast.getTextOfLatestToast() != null) {
      System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    View window = screen.getWindow().getDecorView();
    Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(shot));
    String file = System.getProperty("screenshot", "target/screenshot.png");
    try (OutputStream out = new FileOutputStream(file)) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + file);
    ListingsSite.stop();
  }
}
