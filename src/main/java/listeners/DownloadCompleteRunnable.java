/*
 * Shows a short "download is done" toast using the application context and switches the player's
 * download button to its completed icon.
 */
package listeners;

import android.widget.Toast;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

public final class DownloadCompleteRunnable implements Runnable {
  public final ActivityPlayer player;

  public final void run() {
    Toast.makeText(player.getApplicationContext(),
        player.getString(R.string.download_is_done), Toast.LENGTH_SHORT).show();
    player.downloadButton.setImageResource(R.drawable.ic_complet_download);
  }

  public DownloadCompleteRunnable(ActivityPlayer player) {
    this.player = player;
  }
}
