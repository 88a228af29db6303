package listeners;

import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;

import utils.AppConstants;

/**
 * Saves the track as a RINGTONE, which is the call row. It shows an ad before closing the
 * dialog.
 */
public class PlayerOptionTwoListener implements View.OnClickListener {
  public final ActivityPlayer player;

  public PlayerOptionTwoListener(
      ActivityPlayer player) {
    this.player = player;
  }

  @Override
  public void onClick(View view) {
    ActivityPlayer.copyAsset(player, AppConstants.RINGTONE);
    player.showInterstitialAd();
    player.dialog.cancel();
  }
}
