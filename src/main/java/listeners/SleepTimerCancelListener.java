/*
 * Stops a scheduled sleep timer. It cancels the alarm that would fire SleepTimeReceiver, saves the
 * timer as inactive with zero end time and id, updates the sleep button icon from the timer state
 * and closes the sleep dialog.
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

public class SleepTimerCancelListener implements View.OnClickListener {
  public final ActivityPlayer player;

  public SleepTimerCancelListener(ActivityPlayer player) {
    this.player = player;
  }

  @Override
  public void onClick(View view) {
    // Cancelling the scheduled alarm
    Intent sleepIntent = new Intent(player.getApplicationContext(),
        SleepTimeReceiver.class);
    // A PendingIntent matches the scheduled one only when the request code and the intent agree.
    // That is why the code stored under sleepTimeID is read back, with 0 used when none is stored.
    PendingIntent sleepPendingIntent = PendingIntent.getBroadcast(player.getApplicationContext(),
        player.sleepTimer.preferences.getInt("sleepTimeID", 0), sleepIntent, PendingIntent.FLAG_ONE_SHOT);
    AlarmManager alarmManager = (AlarmManager) player.getSystemService(Context.ALARM_SERVICE);
    sleepPendingIntent.cancel();
    alarmManager.cancel(sleepPendingIntent);
    // saving the new times
    player.sleepTimer.save(false, 0, 0);
    // checking last changes
    if(player.sleepTimer.isActive())
      player.sleepButton.setImageResource(R.drawable.active_brod_enable);
    else
      player.sleepButton.setImageResource(R.drawable.active_brod);
    player.sleepDialog.dismiss();
  }
}
