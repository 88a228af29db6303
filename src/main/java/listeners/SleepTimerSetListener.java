/*
 * Turns the minutes chosen in the sleep dialog into an exact wake-up alarm that fires
 * SleepTimeReceiver. The value is formatted as "HH:MM", parsed back into milliseconds and added to
 * the current time. The end time and a random request code are passed to the sleep timer before
 * the alarm is set. Afterwards the sleep button icon follows the timer state and the dialog
 * closes.
 */
package listeners;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.PlayerServices.SleepTimeReceiver;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import views.SleepTimerDialog;

public class SleepTimerSetListener implements View.OnClickListener {
  public final ActivityPlayer player;

  public final SleepTimerDialog sleepDialog;

  public SleepTimerSetListener(ActivityPlayer player,
                               SleepTimerDialog sleepDialog) {
    this.player = player;
    this.sleepDialog = sleepDialog;
  }

  @Override
  public void onClick(View view) {
    // getProgress is treated as minutes. For example, 75 gives hour "1" and minute "15", which the
    // padding turns into "01:15".
    String hourString = String.valueOf(
        sleepDialog.getProgress() / 60 );
    String minuteString = String.valueOf(
        sleepDialog.getProgress() % 60 );
    // Adding a "0" before numbers lower than 10
    if(hourString.length() == 1)
      hourString = "0" + hourString;
    if(minuteString.length() == 1)
      minuteString = "0" + minuteString;
    // the time string
    String timeString = hourString + ":" + minuteString ;
    // getting the time in milliseconds
    long time = 0;
    // The time string contains no backslash, so the second pattern is used. Its unescaped dot
    // matches the colon, which gives the groups "01" and "15".
    Pattern pattern = timeString.contains("\\:") ?
        Pattern.compile("(\\d+):(\\d+)") : Pattern.compile("(\\d+).(\\d+)");
    Matcher matcher = pattern.matcher(timeString);
    // If nothing matches, time stays 0 and the alarm is set for the current moment.
    if(matcher.matches()) {
      int h = Integer.parseInt(matcher.group(1));
      int m = Integer.parseInt(matcher.group(2));
      // For example, 01:15 becomes 1*3,600,000 + 15*60,000 = 4,500,000 ms. The long casts come
      // before multiplying, so large hour counts do not overflow an int.
      time = (long)h * 60 * 60 * 1000 + (long)m * 60 * 1000;
    }
    // calculating the future time
    final long FUTURE_MILLIS = System.currentTimeMillis() + time;
    // generating a random id to use as a request id for the PendingIntent
    int sleepTimeID = new Random().nextInt(100);
    // nextInt(100) gives a value from 0 to 99. It is passed to save with the end time and is also
    // used as the request code of the PendingIntent below.
    player.sleepTimer.save(true, FUTURE_MILLIS, sleepTimeID);
    // setting the exact alarm
    Intent sleepIntent = new Intent(player.getApplicationContext(),
        SleepTimeReceiver.class);
    PendingIntent sleepPendingIntent = PendingIntent.getBroadcast(player.getApplicationContext(),
        sleepTimeID, sleepIntent, PendingIntent.FLAG_ONE_SHOT);
    AlarmManager alarmManager = (AlarmManager) player.getSystemService(Context.ALARM_SERVICE);
    // RTC_WAKEUP counts in wall-clock time, which matches FUTURE_MILLIS built from
    // currentTimeMillis. It wakes the device when the alarm fires.
    alarmManager.setExact(AlarmManager.RTC_WAKEUP, FUTURE_MILLIS,
        sleepPendingIntent);
    if(player.sleepTimer.isActive())
      player.sleepButton.setImageResource(R.drawable.active_brod_enable);
    else
      player.sleepButton.setImageResource(R.drawable.active_brod);
    player.sleepDialog.dismiss();
  }
}
