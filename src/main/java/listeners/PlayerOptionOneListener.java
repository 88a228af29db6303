package listeners;

import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;

import utils.AppConstants;

/**
 * Saves the track as an ALARM and closes the dialog. Unlike the other two options, it shows
 * no ad.
 */
public class PlayerOptionOneListener implements View.OnClickListener {
  public final ActivityPlayer player;

  public PlayerOptionOneListener(
      ActivityPlayer player) {
    this.player = player;
  }

  @Override
  public void onClick(View view) {
    ActivityPlayer.copyAsset(player, AppConstants.ALARM);
    player.dialog.cancel();
  }
}
