/*
 * Keeps a loaded playlist on the player activity as mediaItems. A null list leaves the earlier
 * value in place, and listType is not used.
 */
package listeners;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;

import java.util.List;

import callbacks.ListCallback;
import models.MediaItem;

public class PlaylistLoadedCallback implements ListCallback {
  public final ActivityPlayer player;

  public PlaylistLoadedCallback(
      ActivityPlayer player) {
    this.player = player;
  }

  @Override
  public void onListLoaded(String listType, List<MediaItem> items) {
    if(items != null) {
      player.mediaItems = items;
    }
  }
}
