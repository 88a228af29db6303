package listeners;

import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;

/**
 * Starts downloading the current track's link, closes the options dialog, then shows an ad.
 */
public class DownloadStartListener implements View.OnClickListener {
  public final ActivityPlayer player;

  public DownloadStartListener(
      ActivityPlayer player) {
    this.player = player;
  }

  @Override
  public void onClick(View view) {
    player.downloadSurah(player.surahLink);
    player.dialog.cancel();
    player.showInterstitialAd();
  }
}
