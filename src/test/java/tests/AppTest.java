/*
 * The base class for the screen tests, run under Robolectric. Before each test it takes the
 * application and clears PlayerService's static playback fields. run advances the main looper in
 * steps and hands every started PlayerService intent to one lazily built service. A screen that
 * starts the service therefore gets onStartCommand called with increasing ids. The other helpers
 * read started intents, toasts and dialogs, grant permissions and app ops, and register intent
 * handlers. One helper installs a media store provider, so tone setting can be checked from the
 * dialog tap to the stored setting.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.PlayerServices.PlayerService;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the screen tests share: the app, the main looper, started intents and the service. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  /**
   * The prefix of every bundled lecture link; tests append the number and extension, as in LINK +
   * "1.mp3".
   */
  static final String LINK = "file:///android_asset/lectures/Lecture-";
  protected Application app;
  /**
   * Built on first use and kept for the whole test, so every forwarded intent reaches the same
   * service instance.
   */
  private ServiceController<PlayerService> service;
  private int startId;

  @Before
  public void resetService() {
    app = RuntimeEnvironment.getApplication();
    // These fields are static, so without this reset they would carry over from the previous test.
    PlayerService.surahLink = "";
    PlayerService.isPlaying = PlayerService.userPaused = PlayerService.repeat = PlayerService.autoPlay = false;
  }

  /** Runs the main looper for about ms milliseconds of wall time, handing PlayerService its intents. */
  protected void run(long ms) throws InterruptedException {
    // Example: ms 100 gives ten rounds. Each round advances the looper clock 10 ms and sleeps 5 ms
    // of real time, so background threads such as asset loading can post back.
    for (long t = 0; t < ms; t += 10) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Thread.sleep(5);
      Intent s;
      // Drains every service start recorded so far. Starts of other services are taken off the
      // queue and dropped.
      while ((s = shadowOf(app).getNextStartedService()) != null) {
        if (PlayerService.class.getName().equals(s.getComponent().getClassName())) {
          service();
          // Each intent is passed to startCommand with flags 0 and the next id, counting from 1.
          service.withIntent(s).startCommand(0, ++startId);
        }
      }
    }
  }

  /** Runs the main looper until done holds, for five seconds at most. */
  protected void runUntil(BooleanSupplier done) throws InterruptedException {
    // done is checked before each 50 ms run. After 100 runs this returns without failing, so the
    // caller's own asserts decide the outcome.
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) run(50);
  }

  protected PlayerService service() {
    if (service == null) service = Robolectric.buildService(PlayerService.class).create();
    return service.get();
  }

  protected void idle() {
    // Runs only the tasks already due; the looper clock is not advanced.
    shadowOf(Looper.getMainLooper()).idle();
  }

  protected Intent nextActivity() {
    // Each call removes the intent it returns, so the next call yields the following start, or
    // null when none is left.
    return shadowOf(app).getNextStartedActivity();
  }

  protected Intent nextService() {
    return shadowOf(app).getNextStartedService();
  }

  /** The list and favourites screens open the player on lecture n with these extras. */
  protected void assertOpensPlayer(int n) {
    Intent player = nextActivity();
    assertEquals(ActivityPlayer.class.getName(), player.getComponent().getClassName());
    assertEquals(LINK + n + ".mp3", player.getStringExtra("surah_link"));
    assertEquals("Lecture-" + n, player.getStringExtra("surah_names"));
    assertEquals(app.getString(R.string.hero), player.getStringExtra("cheikh_names"));
    // Lecture n sits at list position n - 1, so lecture 3 must arrive with surah_position 2.
    assertEquals(n - 1, player.getIntExtra("surah_position", -1));
  }

  protected String toast() {
    // Only the most recent toast is read, so earlier toasts in a test are not seen.
    return ShadowToast.getTextOfLatestToast();
  }

  protected View dialog() {
    Dialog d = ShadowDialog.getLatestDialog();
    // Returns null once the latest dialog is dismissed, which is how the tests check that a tap
    // closed it.
    return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
  }

  protected void grantStorage() {
    // Both storage permissions are granted together, before any screen checks them.
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  /** Allows or refuses this app a special access, such as writing system settings. */
  protected void allow(String appOp, boolean allowed) {
    // A refusal is recorded as MODE_ERRORED, set for this app's uid and package only.
    shadowOf(app.getSystemService(AppOpsManager.class)).setMode(appOp,
        Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
  }

  /** Lets some app answer this intent, so screens that ask first go on to start it. */
  protected void handles(Intent intent) {
    // The package and activity names are arbitrary. Only the entry's presence matters: it makes
    // the package manager report a handler for exactly this intent.
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new android.content.pm.ActivityInfo();
    info.activityInfo.packageName = "viewer";
    info.activityInfo.name = "Viewer";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
  }

  /** The device's media store, which keeps each inserted file's row and serves the file back. */
  public static class MediaStoreProvider extends ContentProvider {
    /**
     * Rows are kept in insert order, and a row's id is its 1-based index in this list.
     */
    final List<ContentValues> rows = new ArrayList<>();

    @Override public boolean onCreate() {
      return true;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
      rows.add(values);
      // The first insert returns id 1, the second id 2, and so on.
      return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      // Turns the id back into a list index, so id 2 reads the second row, and opens the path in
      // its DATA column for reading. An id never inserted throws IndexOutOfBoundsException.
      File file = new File(rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.DATA));
      return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
      // Queries return null, so any code reading the store back gets no cursor.
      return null;
    }

    @Override public String getType(Uri uri) {
      return null;
    }

    @Override public int delete(Uri uri, String s, String[] a) {
      return 0;
    }

    @Override public int update(Uri uri, ContentValues v, String s, String[] a) {
      return 0;
    }
  }

  /** The options dialog's tone rows: the row, the default it sets, the copy's name and its media flag. */
  static final String[][] TONES = {{"call", Settings.System.RINGTONE, "ringtone", "is_ringtone"},
      {"notification", Settings.System.NOTIFICATION_SOUND, "notification", "is_notification"},
      {"alarm", Settings.System.ALARM_ALERT, "alarm", "is_alarm"}};

  /** A file the app saved under its folder on external storage. */
  protected File saved(String path) {
    // Example: the path "ringtone/ringtone" gives ringtone/ringtone.mp3 under the app-name folder
    // on external storage.
    return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/" + path + ".mp3");
  }

  /** Taps each tone row of the dialog that open shows: lecture n is copied, registered and made that default. */
  protected void setsEachTone(Runnable open, int n) throws IOException {
    // Registers the provider under the media store authority, so the app's inserts land in
    // media.rows.
    MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    for (String[] tone : TONES) {
      // The dialog is reopened for each tone because tapping a row closes it.
      open.run();
      // The row's view id is looked up by name at run time from the first TONES column, such as
      // "call".
      dialog().findViewById(app.getResources().getIdentifier(tone[0], "id", app.getPackageName())).performClick();
      assertNull(dialog());
      File copy = saved(tone[2] + "/" + tone[2]);
      // The copy must match the asset's byte length, which shows that the whole lecture was
      // written.
      assertEquals(app.getAssets().openFd("lectures/Lecture-" + n + ".mp3").getLength(), copy.length());
      // Only the latest inserted row is checked, so each tone must insert a new row.
      ContentValues row = media.rows.get(media.rows.size() - 1);
      assertEquals(copy.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
      assertTrue(tone[3], row.getAsBoolean(tone[3]));
      // The default must point at the new row's URI, which ends in its id. With three tones set in
      // turn, the third ends in /3.
      assertTrue(Settings.System.getString(app.getContentResolver(), tone[1]).endsWith("/" + media.rows.size()));
    }
  }

  protected static int drawable(ImageView view) {
    // Gives the resource id the shown drawable was created from, for comparison with R.drawable
    // values.
    return shadowOf(view.getDrawable()).getCreatedFromResId();
  }
}
