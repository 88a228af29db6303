/*
 * Checks the lecture list screen once its assets have loaded. It covers the three bundled lectures
 * with 1-based counters, and the favourite marks read from FavouriteDatabase. It also covers the
 * favourite toggle, the tap that opens the player, and the option button. That button first sends
 * the user to the write-settings page and, once access is allowed, sets each default tone.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityList;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import database.FavouriteDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ListTest extends AppTest {

  ActivityList list() throws InterruptedException {
    ActivityList list = Robolectric.buildActivity(ActivityList.class).setup().get();
    // Lectures load on a background thread, so the looper is pumped until the adapter exists.
    runUntil(() -> list.adapter != null);
    return list;
  }

  View row(ActivityList list, int i) {
    // Lays the list out before each lookup so the requested row has a view holder.
    list.listView.measure(0, 0);
    list.listView.layout(0, 0, 1000, 3000);
    return list.listView.findViewHolderForAdapterPosition(i).itemView;
  }

  @Test
  public void showsTheBundledLecturesWithCountersAndFavouriteMarks() throws Exception {
    new FavouriteDatabase(app).addFavourite("Lecture-2", LINK + "2.mp3", 1);
    ActivityList list = list();
    assertEquals(View.VISIBLE, list.listView.getVisibility());
    assertEquals(View.GONE, list.findViewById(R.id.loading).getVisibility());
    assertEquals(3, list.adapter.getItemCount());
    for (int i = 0; i < 3; i++) {
      assertEquals("Lecture-" + (i + 1), ((TextView) row(list, i).findViewById(R.id.title_list)).getText().toString());
      // Counters are 1-based: row 0 shows 1.
      assertEquals("" + (i + 1), ((TextView) row(list, i).findViewById(R.id.counter)).getText().toString());
      // Only the lecture saved beforehand, Lecture-2 at position 1, shows the filled mark.
      assertEquals(i == 1 ? R.drawable.add_fav : R.drawable.un_fav, drawable(row(list, i).findViewById(R.id.fav)));
    }
  }

  @Test
  public void favouriteToggleAndTapOpenThePlayer() throws Exception {
    ActivityList list = list();
    FavouriteDatabase store = new FavouriteDatabase(app);
    row(list, 0).findViewById(R.id.fav).performClick();
    // Tapping the mark on row 0 stores position 0, so the key is the name and link with 0
    // appended.
    assertEquals("Lecture-1" + LINK + "1.mp30", store.getFavourites().get(0).key);
    assertTrue(toast().contains("Lecture-1"));
    assertEquals(R.drawable.add_fav, drawable(row(list, 0).findViewById(R.id.fav)));
    // A second tap on the same mark must delete the row again.
    row(list, 0).findViewById(R.id.fav).performClick();
    assertTrue(store.getFavourites().isEmpty());

    row(list, 2).findViewById(R.id.cardView).performClick();
    assertOpensPlayer(3);
  }

  @Test
  public void optionAsksForSettingsAccessThenSetsEachDefaultTone() throws Exception {
    grantStorage();
    // Settings access is refused first, so the option tap only opens the system write-settings
    // page for this package.
    allow(AppOpsManager.OPSTR_WRITE_SETTINGS, false);
    ActivityList list = list();
    row(list, 1).findViewById(R.id.optionList).performClick();
    Intent settings = nextActivity();
    assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
    assertEquals("package:" + app.getPackageName(), settings.getDataString());

    allow(AppOpsManager.OPSTR_WRITE_SETTINGS, true);
    // Lecture 2, in row 1, is copied for all three tones.
    setsEachTone(() -> {
      row(list, 1).findViewById(R.id.optionList).performClick();
      // Each dialog opened must keep the downloaded view hidden.
      assertEquals(View.GONE, dialog().findViewById(R.id.downloaded).getVisibility());
    }, 2);
  }
}
