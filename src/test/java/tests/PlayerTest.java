/*
 * Tests ActivityPlayer together with the PlayerService it starts. screen builds the activity for
 * lecture n from the extras a lecture list would pass and runs it through setup; open returns the
 * activity, and PlayerScreenTest opens its screens the same way. The tests check the service's
 * static fields, the "current_pos" local broadcasts that drive the seek bar and time labels, next
 * and previous through the service's media session, and what happens when a track ends. Timing
 * goes through the run, runUntil and idle helpers.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.PlayerServices.PlayerService;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import media.MediaSessionCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PlayerTest extends AppTest {

  static ActivityController<ActivityPlayer> screen(int n) {
    // Lecture n gets the title "Lecture-n", the link LINK + n + ".mp3" and list position n - 1, so
    // open(1) is index 0.
    Intent intent = new Intent().putExtra("surah_names", "Lecture-" + n).putExtra("surah_link", LINK + n + ".mp3")
        .putExtra("cheikh_names", "Sheikh").putExtra("surah_position", n - 1);
    return Robolectric.buildActivity(ActivityPlayer.class, intent).setup();
  }

  static ActivityPlayer open(int n) {
    return screen(n).get();
  }

  @Test
  public void openingALecturePlaysItAndTheControlsFollowTheService() throws Exception {
    ActivityPlayer player = open(1);
    // The seek bar counts seconds: the first lecture lasts two seconds, giving a maximum of 2 and
    // the label "00:02".
    runUntil(() -> player.seekBar.getMax() == 2);
    assertEquals(LINK + "1.mp3", PlayerService.surahLink);
    assertTrue(PlayerService.isPlaying);
    assertEquals(R.drawable.pause, drawable(player.playButton));
    assertEquals(View.GONE, player.playPauseLayout.getVisibility());
    assertEquals(2, player.seekBar.getMax());
    assertEquals("00:02", player.fullTimeText.getText().toString());

    // Calling the listener with fromUser true acts as a user drag to second 2, which must seek the
    // service's player to 2000 ms.
    shadowOf(player.seekBar).getOnSeekBarChangeListener().onProgressChanged(player.seekBar, 2, true);
    run(20);
    assertTrue(service().player.getCurrentPosition() >= 2000);

    // The play button toggles playWhenReady on the service's player and swaps the pause and play
    // icons.
    player.playButton.performClick();
    run(50);
    assertFalse(service().player.getPlayWhenReady());
    assertEquals(R.drawable.play, drawable(player.playButton));
    player.playButton.performClick();
    run(50);
    assertTrue(service().player.getPlayWhenReady());
  }

  @Test
  public void positionReportsSetTheSeekBarAndTimeLabels() {
    ActivityController<ActivityPlayer> screen = screen(1);
    ActivityPlayer player = screen.get();
    LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
    // Reports give seconds as strings: 3725 s is 1 h 2 min 5 s, shown "01:02:05", while 65 s,
    // under an hour, shows "01:05".
    broadcasts.sendBroadcast(new Intent("current_pos").putExtra("payload", "65").putExtra("total", "3725"));
    idle();
    assertEquals(3725, player.seekBar.getMax());
    assertEquals(65, player.seekBar.getProgress());
    assertEquals("01:02:05", player.fullTimeText.getText().toString());
    assertEquals("01:05", player.reduceTimeText.getText().toString());
    // The end marker leaves the bar and the labels as they were.
    broadcasts.sendBroadcast(new Intent("current_pos").putExtra("payload", "0").putExtra("total", "-100"));
    idle();
    assertEquals(65, player.seekBar.getProgress());
    assertEquals("01:05", player.reduceTimeText.getText().toString());
    // A screen closed with its own back button no longer follows the reports.
    player.backButton.performClick();
    screen.pause().stop().destroy();
    broadcasts.sendBroadcast(new Intent("current_pos").putExtra("payload", "1").putExtra("total", "2"));
    idle();
    assertEquals(3725, player.seekBar.getMax());
  }

  @Test
  public void nextAndPreviousMoveThroughTheListAndTheScreenFollows() throws Exception {
    // Lecture-2 is stored as a favourite at position 1, so the favourite icon must show add_fav on
    // lecture 2 and un_fav back on lecture 1.
    new database.FavouriteDatabase(app).addFavourite("Lecture-2", LINK + "2.mp3", 1);
    ActivityPlayer player = open(1);
    runUntil(() -> PlayerService.isPlaying);
    // A "previous" broadcast on the first lecture leaves lecture 1 playing.
    LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("previous"));
    run(600);
    assertEquals(LINK + "1.mp3", PlayerService.surahLink);

    // The service hands "next" to its media session, whose callback the host does not call.
    player.nextButton.performClick();
    // The click does not change track itself; it only starts the service with "next".
    assertEquals("next", shadowOf(app).peekNextStartedService().getAction());
    run(20);
    new MediaSessionCallback(service()).onSkipToNext();
    runUntil(() -> player.titleText.getText().toString().equals("Lecture-2"));
    assertEquals(LINK + "2.mp3", PlayerService.surahLink);
    assertEquals(R.drawable.add_fav, drawable(player.favouriteButton));

    player.previousButton.performClick();
    assertEquals("previous", shadowOf(app).peekNextStartedService().getAction());
    run(20);
    new MediaSessionCallback(service()).onSkipToPrevious();
    runUntil(() -> player.titleText.getText().toString().equals("Lecture-1"));
    assertEquals(LINK + "1.mp3", PlayerService.surahLink);
    assertEquals(R.drawable.un_fav, drawable(player.favouriteButton));
  }

  @Test
  public void nextOnTheLastLectureStaysOnIt() throws Exception {
    new database.FavouriteDatabase(app).addFavourite("Lecture-3", LINK + "3.mp3", 2);
    ActivityPlayer player = open(3);
    // Waiting for all three media items ensures the whole list is loaded before "next" is sent
    // from the last index, 2, which must keep position 2.
    runUntil(() -> player.mediaItems.size() == 3 && PlayerService.isPlaying);
    LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("next"));
    run(600);
    assertEquals(2, player.position);
    assertEquals(R.drawable.add_fav, drawable(player.favouriteButton));
  }

  @Test
  public void theEndOfATrackMovesOnUnlessRepeatIsOn() throws Exception {
    ActivityPlayer player = open(1);
    // With repeat on, five seconds outlast the two-second lecture, yet lecture 1 stays current.
    player.repeatButton.performClick();
    assertTrue(PlayerService.repeat);
    assertEquals(R.drawable.repeat, drawable(player.repeatButton));
    run(5000);
    assertEquals(LINK + "1.mp3", PlayerService.surahLink);

    player.repeatButton.performClick();
    assertFalse(PlayerService.repeat);
    assertEquals(R.drawable.repeat_off, drawable(player.repeatButton));
    player.randomButton.performClick();
    assertTrue(PlayerService.autoPlay);
    assertEquals(R.drawable.shuffle, drawable(player.randomButton));
    // The second click turns shuffle off again; the end of lecture 1 then moves on in list order
    // to lecture 2.
    player.randomButton.performClick();
    assertEquals(R.drawable.shuffle_off, drawable(player.randomButton));
    runUntil(() -> !PlayerService.surahLink.endsWith("1.mp3"));
    assertEquals(LINK + "2.mp3", PlayerService.surahLink);
  }
}
