/*
 * Dismisses the player's sleep dialog when clicked, the same action that PlayerDialogCloseListener
 * performs.
 */
package listeners;

import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;

public class PlayerDialogDismissListener implements View.OnClickListener {
  public final ActivityPlayer player;

  public PlayerDialogDismissListener(ActivityPlayer player) {
    this.player = player;
  }

  @Override
  public void onClick(View view) {
    player.sleepDialog.dismiss();
  }
}
