/*
 * If the sleep timer is active, restarts the countdown in the given text view toward the timer's
 * saved end time. If the timer is not active, run does nothing.
 */
package listeners;

import android.widget.TextView;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;

public final class PlayerTextRefresher implements Runnable {
  public final ActivityPlayer player;

  public final TextView textView;

  public final void run() {
    if(player.sleepTimer.isActive()) {
      player.startCountdown(textView,
          player.sleepTimer.getEndTime());
    }
  }

  public PlayerTextRefresher(ActivityPlayer player,
                             TextView textView) {
    this.player = player;
    this.textView = textView;
  }
}
