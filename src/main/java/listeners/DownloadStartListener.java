package listeners;

import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;

/**
 * Starts downloading the current track's link, closes the options dialog, then resets the options.
 */
public class DownloadStartListener implements View.OnClickListener {
  public final ActivityPlayer player;

  public DownloadStartListener(
      ActivityPlayer player) {
    this.player = player;
  }

  @Override
  public void onClick(View view) {
    player.startDownload(player.surahLink);
    player.optionsDialog.cancel();
    player.resetOptions();
  }
}
