/*
 * Sends a "play" action to PlayerService with the activity's surahName, surahLink and cheikhName.
 * These are read when run executes, not when the object is built.
 */
package listeners;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.PlayerServices.PlayerService;

public final class PlayServiceStarter implements Runnable {
  public final ActivityPlayer player;

  public final void run() {
    PlayerService.sendAction(player.getApplicationContext(), "play",
        player.surahName, player.surahLink, player.cheikhName);
  }

  public PlayServiceStarter(ActivityPlayer player) {
    this.player = player;
  }
}
