package listeners;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.PlayerServices.PlayerService;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

/**
 * Copies the track now held by the player service into the activity, then refreshes the name, the
 * download icon and the favourite icon.
 */
public final class PlayerStateUpdater implements Runnable {
  public final ActivityPlayer player;

  public final void run() {
    // The values come from PlayerService's static fields, so they reflect whatever the service
    // last stored.
    player.surahName = PlayerService.surahName;
    player.surahLink = PlayerService.surahLink;
    player.cheikhName = PlayerService.cheikhName;
    player.titleText.setText(player.surahName);
    player.updateDownloadIcon();
    // add_fav marks a favourite and un_fav marks anything else. The position used is the
    // activity's.
    if(player.isFavourite(player.surahName, player.surahLink,
        player.position)) {
      player.favouriteButton.setImageResource(R.drawable.add_fav);
    } else {
      player.favouriteButton.setImageResource(R.drawable.un_fav);
    }
  }

  public PlayerStateUpdater(ActivityPlayer player) {
    this.player = player;
  }
}
