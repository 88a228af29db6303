/*
 * A Robolectric test that finds the launcher activity through the package's launch intent and
 * builds it with setup. It drains the main looper, then prints the window's view tree and that of
 * any dialog still showing. It asserts nothing, so it passes unless startup throws; its only
 * output goes to standard out.
 */
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as Android would and prints what the screen shows. Run: mvn -q test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    System.out.println("application: " + app.getClass().getName());
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The launcher class is loaded by name and must be an Activity subclass, or asSubclass throws
    // ClassCastException.
    Class<? extends Activity> c = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity a = Robolectric.buildActivity(c, launch).setup().get();
    // Idling runs the work posted during creation, so the printed tree includes it.
    Shadows.shadowOf(Looper.getMainLooper()).idle();
    System.out.println("activity: " + c.getName());
    print(a.getWindow().getDecorView(), "  ");
    // Only the most recent dialog is printed, and only while it is still showing.
    Dialog d = ShadowDialog.getLatestDialog();
    if (d != null && d.isShowing()) {
      System.out.println("dialog: " + d.getClass().getName());
      print(d.getWindow().getDecorView(), "  ");
    }
  }

  static void print(View v, String in) {
    String id = "";
    if (v.getId() != View.NO_ID) {
      try {
        id = " #" + v.getResources().getResourceEntryName(v.getId());
      } catch (RuntimeException e) {
        // An id with no resource entry is printed as its raw number.
        id = " #" + v.getId();
      }
    }
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    String vis = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE";
    // Each line shows the indent, the class name, then an optional id, quoted text and visibility
    // mark. Children are printed two spaces deeper.
    System.out.println(in + v.getClass().getSimpleName() + id + text + vis);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), in + "  ");
    }
  }
}
