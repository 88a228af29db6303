/*
 * Checks the favourites screen against rows written straight into FavouriteDatabase. It covers the
 * empty state, the shown titles and counters, the tap that opens the player, and the delete
 * dialog, where only yes removes a row. Each screen is measured and laid out by hand so the list
 * creates view holders the test can read. The row views come from
 * findViewHolderForAdapterPosition, so row indexes follow the store's insertion order.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityFavourite;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import database.FavouriteDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FavouriteTest extends AppTest {

  ActivityFavourite favourites() {
    ActivityFavourite screen = Robolectric.buildActivity(ActivityFavourite.class).setup().get();
    // A layout of 1000 by 3000 pixels leaves room for every test row. Without a layout pass,
    // findViewHolderForAdapterPosition finds no holder.
    screen.favouriteList.measure(0, 0);
    screen.favouriteList.layout(0, 0, 1000, 3000);
    return screen;
  }

  View row(ActivityFavourite screen, int i) {
    return screen.favouriteList.findViewHolderForAdapterPosition(i).itemView;
  }

  @Test
  public void emptyStateShowsWithoutFavourites() {
    ActivityFavourite screen = favourites();
    assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
    // With no favourites, the list gets no adapter at all rather than an empty one.
    assertNull(screen.favouriteList.getAdapter());
  }

  @Test
  public void savedEntriesShowTheirPositionsAndOpenThePlayer() {
    FavouriteDatabase store = new FavouriteDatabase(app);
    store.addFavourite("Lecture-1", LINK + "1.mp3", 0);
    store.addFavourite("Lecture-3", LINK + "3.mp3", 2);
    ActivityFavourite screen = favourites();
    assertEquals(View.GONE, screen.emptyLayout.getVisibility());
    assertEquals("Lecture-3", ((TextView) row(screen, 1).findViewById(R.id.title_list)).getText().toString());
    // The counter shows the stored position, 2 here, not the row's place in the list, which is 1.
    assertEquals("2", ((TextView) row(screen, 1).findViewById(R.id.counter)).getText().toString());

    row(screen, 1).findViewById(R.id.cardView).performClick();
    // The tap goes on the row's cardView and must open the player on lecture 3.
    assertOpensPlayer(3);
  }

  @Test
  public void trashAsksFirstAndOnlyYesRemoves() {
    FavouriteDatabase store = new FavouriteDatabase(app);
    store.addFavourite("Lecture-1", LINK + "1.mp3", 0);
    store.addFavourite("Lecture-2", LINK + "2.mp3", 1);
    ActivityFavourite screen = favourites();
    row(screen, 0).findViewById(R.id.trash).performClick();
    // Tapping no must close the dialog and leave both rows stored.
    dialog().findViewById(R.id.btn_no).performClick();
    assertNull(dialog());
    assertEquals(2, store.getFavourites().size());

    // Deleting the second row must leave only Lecture-1, in both the store and the adapter.
    row(screen, 1).findViewById(R.id.trash).performClick();
    dialog().findViewById(R.id.btn_yes).performClick();
    assertNull(dialog());
    assertEquals(1, store.getFavourites().size());
    assertEquals("Lecture-1", store.getFavourites().get(0).surahName);
    assertEquals(1, screen.adapter.getItemCount());
  }
}
