/*
 * Exercises the player screen's side controls under Robolectric: the favourite toggle against
 * FavouriteDatabase, sharing, copying a lecture to external storage once all-files access is
 * allowed, the options button's permission chain, and the sleep timer with its wake-up alarm and
 * SleepTimeReceiver. Each test opens ActivityPlayer on one lecture through PlayerTest.open and
 * clicks its buttons. It then checks the database, the started activities and services, toasts,
 * button drawables and the shadow AlarmManager. The app context, the LINK prefix and the helper
 * calls are inherited from AppTest.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.PlayerServices.SleepTimeReceiver;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import database.FavouriteDatabase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import views.SleepTimerDialog;

public class PlayerScreenTest extends AppTest {

  @Test
  public void favouriteAndShare() {
    ActivityPlayer player = PlayerTest.open(2);
    FavouriteDatabase store = new FavouriteDatabase(app);
    player.favouriteButton.performClick();
    // The favourite key joins title, link and list position: screen(2) sets surah_position to 2 -
    // 1 = 1, so the key is the link ending in "2.mp3" followed by "1".
    assertEquals("Lecture-2" + LINK + "2.mp31", store.getFavourites().get(0).key);
    assertEquals(R.drawable.add_fav, drawable(player.favouriteButton));
    player.favouriteButton.performClick();
    // A second click removes that same entry and brings back the un_fav icon, so the button
    // toggles and never stores a duplicate.
    assertTrue(store.getFavourites().isEmpty());
    assertEquals(R.drawable.un_fav, drawable(player.favouriteButton));

    handles(new Intent(Intent.ACTION_SEND).setType("text/plain"));
    player.shareButton.performClick();
    // The started activity carries the share intent in EXTRA_INTENT, as a chooser does; its text
    // must end with the cheikh name, the share_text2 line and the store link built from SHARE_URL
    // and the package name.
    Intent share = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Sheikh\n\n" + app.getString(R.string.share_text2)
        + " : \n\n" + utils.AppConstants.SHARE_URL + app.getPackageName()));
  }

  @Test
  public void downloadNeedsAllFilesAccessThenCopiesOnce() throws Exception {
    ActivityPlayer player = PlayerTest.open(2);
    ShadowEnvironment.addExternalDir("sdcard");
    allow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, false);
    // Without all-files access the click only opens that permission's settings screen and writes
    // no file.
    player.downloadButton.performClick();
    assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, nextActivity().getAction());
    assertFalse(saved("Lecture-2").exists());

    allow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, true);
    player.downloadButton.performClick();
    // Once access is allowed the asset is copied whole, so the saved file's length equals the
    // lecture asset's length.
    assertEquals(app.getAssets().openFd("lectures/Lecture-2.mp3").getLength(), saved("Lecture-2").length());
    assertTrue(toast().startsWith(app.getString(R.string.download_is_active)));
    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    // The done toast replaces the active one only after the main looper has been advanced by two
    // seconds.
    assertEquals(app.getString(R.string.download_is_done), toast());
    assertEquals(R.drawable.ic_complet_download, drawable(player.downloadButton));
    // A third click finds the file already saved and shows isExiste instead of copying again.
    player.downloadButton.performClick();
    assertEquals(app.getString(R.string.isExiste), toast());
  }

  @Test
  public void optionsAskForStorageAndSettingsThenSetTonesAndDownload() throws Exception {
    ActivityPlayer player = PlayerTest.open(3);
    player.optionButton.performClick();
    // Without storage permission the first options click only requests it, with request code 3.
    assertEquals(3, shadowOf(player).getLastRequestedPermission().requestCode);
    nextActivity();
    grantStorage();
    allow(AppOpsManager.OPSTR_WRITE_SETTINGS, false);
    player.optionButton.performClick();
    // With storage granted but write-settings refused, the click sends the user to the
    // write-settings screen instead.
    assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextActivity().getAction());

    allow(AppOpsManager.OPSTR_WRITE_SETTINGS, true);
    setsEachTone(player.optionButton::performClick, 3);
    player.optionButton.performClick();
    // With both permissions allowed the click opens the options dialog, whose downloaded entry
    // closes it and saves lecture 3.
    dialog().findViewById(R.id.downloaded).performClick();
    assertFalse(player.dialog.isShowing());
    assertTrue(saved("Lecture-3").length() > 0);
  }

  @Test
  public void sleepTimerSetsCountsDownAndCancels() throws Exception {
    ActivityPlayer player = PlayerTest.open(1);
    player.sleepButton.performClick();
    TextView label = dialog().findViewById(R.id.txt_minutes);
    // The label shows progress + 1 minutes: it starts at "1 min", and progress 4 gives "5 min".
    assertEquals("1 min", label.getText().toString());
    SleepTimerDialog picker = (SleepTimerDialog) ((FrameLayout) dialog().findViewById(R.id.frameLayout)).getChildAt(0);
    picker.seekBar.setProgress(4);
    assertEquals("5 min", label.getText().toString());
    // Taking the time just before confirming bounds the trigger to between five minutes and five
    // minutes plus one second after it.
    long before = System.currentTimeMillis();
    dialog().findViewById(R.id.btn_yes).performClick();
    ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
    assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
    assertTrue(alarm.getTriggerAtMs() - before >= 5 * 60000 && alarm.getTriggerAtMs() - before < 5 * 60000 + 1000);
    assertEquals(R.drawable.active_brod_enable, drawable(player.sleepButton));

    player.sleepButton.performClick();
    TextView countdown = dialog().findViewById(R.id.countdown);
    // Five minutes remain, so the countdown starts with "00:0"; the text is also passed as the
    // failure message.
    assertTrue(countdown.getText().toString(), countdown.getText().toString().startsWith("00:0"));
    dialog().findViewById(R.id.btn_yes).performClick();
    assertTrue(alarms.getScheduledAlarms().isEmpty());
    assertFalse(player.sleepTimer.isActive());
    assertEquals(R.drawable.active_brod, drawable(player.sleepButton));

    SharedPreferences setting = app.getSharedPreferences("setting", Context.MODE_PRIVATE);
    // The receiver is fed a timer marked on in the "setting" preferences; it must clear the flag,
    // reset sleepTimeID to 0 and start the service with "stop".
    setting.edit().putBoolean("isTimerOn", true).putLong("sleepTime", 5).putInt("sleepTimeID", 7).apply();
    new SleepTimeReceiver().onReceive(app, new Intent());
    assertFalse(setting.getBoolean("isTimerOn", true));
    assertEquals(0, setting.getInt("sleepTimeID", -1));
    assertEquals("stop", nextService().getAction());
  }
}
