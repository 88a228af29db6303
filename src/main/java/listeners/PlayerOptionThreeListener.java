package listeners;

import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;

import utils.AppConstants;

/**
 * Saves the track as a NOTIFICATION. It shows an ad before closing the dialog.
 */
public class PlayerOptionThreeListener implements View.OnClickListener {
  public final ActivityPlayer player;

  public PlayerOptionThreeListener(
      ActivityPlayer player) {
    this.player = player;
  }


  @Override
  public void onClick(View view) {
    ActivityPlayer.copyAsset(player, AppConstants.NOTIFICATION);
    player.showInterstitialAd();
    player.dialog.cancel();
  }
}
