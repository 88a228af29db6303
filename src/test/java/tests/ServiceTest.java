/*
 * Drives PlayerService directly: PlayerService.sendAction starts it with an action and a lecture,
 * and the tests read back its static state, its player, its foreground notification and the local
 * broadcasts it sends. The tests cover play, pause and stop with the notification's buttons, a
 * source that fails to play, mute before any play, and audio-focus changes.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.PlayerServices.PlayerService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

public class ServiceTest extends AppTest {
  /**
   * Holds each broadcast action once, in order of first arrival, so repeated "current_pos" reports
   * do not pile up.
   */
  final List<String> events = new ArrayList<>();

  /**
   * Must run before the first send, or an early "loaded" broadcast would be missed.
   */
  void listen() {
    IntentFilter filter = new IntentFilter();
    for (String action : new String[] {"loaded", "error", "stop", "current_pos"}) filter.addAction(action);
    LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) {
        if (!events.contains(intent.getAction())) events.add(intent.getAction());
      }
    }, filter);
  }

  /**
   * Sends lecture n under the same title and link scheme as PlayerTest, then gives the service 50
   * ms.
   */
  void send(String action, int lecture) throws InterruptedException {
    PlayerService.sendAction(app, action, "Lecture-" + lecture, LINK + lecture + ".mp3", "Sheikh");
    run(50);
  }

  /**
   * Lists each notification button as title:action, the action read from the intent saved in its
   * PendingIntent, in button order.
   */
  String[] actions() {
    Notification n = shadowOf(service()).getLastForegroundNotification();
    String[] names = new String[n.actions.length];
    for (int i = 0; i < names.length; i++) {
      names[i] = n.actions[i].title + ":" + shadowOf(n.actions[i].actionIntent).getSavedIntent().getAction();
    }
    return names;
  }

  @Test
  public void playPauseStopAndTheMediaNotification() throws Exception {
    listen();
    send("play", 1);
    runUntil(() -> events.contains("current_pos"));
    assertTrue(PlayerService.isPlaying);
    assertTrue(events.contains("loaded"));
    Notification n = shadowOf(service()).getLastForegroundNotification();
    assertEquals("cc", n.getChannelId());
    assertEquals("Lecture-1", n.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Sheikh", n.extras.getString(Notification.EXTRA_TEXT));
    assertEquals("[Previous:previous, Pause:pause, Next:next, Stop:notification_stop]", java.util.Arrays.toString(actions()));

    send("pause", 1);
    assertFalse(service().player.getPlayWhenReady());
    // Pause flips the second button to Play, and a later "next" brings Pause back.
    assertEquals("Play:play", actions()[1]);
    send("next", 1);
    assertEquals("Pause:pause", actions()[1]);
    send("play", 1);
    assertTrue(service().player.getPlayWhenReady());

    send("notification_stop", 1);
    assertFalse(PlayerService.isPlaying);
    assertTrue(PlayerService.userPaused);
    assertTrue(events.contains("stop"));
    assertTrue(shadowOf(service()).isStoppedBySelf());
  }

  @Test
  public void aDamagedLectureReportsAnErrorAndStops() throws Exception {
    listen();
    send("play", 1);
    runUntil(() -> events.contains("current_pos"));
    events.clear();
    // The next lecture fails while a progress report of the first is still due.
    File damaged = File.createTempFile("Lecture-9", ".mp3");
    Files.write(damaged.toPath(), "not a lecture".getBytes());
    PlayerService.sendAction(app, "play", "Lecture-9", "file://" + damaged, "Sheikh");
    // The queued start intent is passed to onStartCommand by hand, with start id 99.
    service().onStartCommand(nextService(), 0, 99);
    // Polls at most 400 rounds, each advancing the looper 1 ms and sleeping 5 real ms so work off
    // the main thread can progress, and stops once "error" arrives.
    for (int ms = 0; ms < 400 && !events.contains("error"); ms++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
      Thread.sleep(5);
    }
    assertTrue(events.contains("error"));
    assertFalse(events.contains("loaded"));
    // After the error the service drops its player and stops itself; 600 ms later its wifi lock is
    // no longer held.
    assertNull(service().player);
    assertTrue(shadowOf(service()).isStoppedBySelf());
    run(600);
    assertFalse(service().wifiLock.isHeld());
    // The failed player was released: its volume receiver is gone.
    for (ShadowApplication.Wrapper r : shadowOf(app).getRegisteredReceivers()) {
      assertFalse(r.getIntentFilter().hasAction("android.media.VOLUME_CHANGED_ACTION"));
    }
  }

  @Test
  public void muteAndUnmuteWorkBeforeAnyPlay() throws Exception {
    AudioManager audio = app.getSystemService(AudioManager.class);
    // Mute and unmute act on the music stream even though no player exists yet.
    send("mute", 1);
    assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    send("unmute", 1);
    assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
  }

  @Test
  public void audioFocusLossPausesAndRegainResumesOnlyWhatWasPlaying() throws Exception {
    send("play", 2);
    runUntil(() -> PlayerService.isPlaying);
    service().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
    // A transient loss does not pause in place; it starts the service with "pause", and regaining
    // focus sends "play".
    assertEquals("pause", shadowOf(app).peekNextStartedService().getAction());
    run(50);
    assertFalse(service().player.getPlayWhenReady());
    service().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
    assertEquals("play", shadowOf(app).peekNextStartedService().getAction());
    run(50);
    assertTrue(service().player.getPlayWhenReady());

    send("pause", 2);
    service().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
    run(50);
    service().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
    // After a user pause, regaining focus starts no service intent: it only resumes what the focus
    // loss paused.
    assertNull(shadowOf(app).peekNextStartedService());
  }
}
