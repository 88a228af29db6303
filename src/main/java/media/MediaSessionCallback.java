/*
 * Turns media session transport commands into updates on the player service. Each command rebuilds
 * the notification with a single play or pause action, then broadcasts the command's name as an
 * event.
 */
package media;

import android.media.session.MediaSession;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.PlayerServices.PlayerService;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

public class MediaSessionCallback extends MediaSession.Callback {

    public final PlayerService service;

    public MediaSessionCallback(PlayerService service) {
        super();
        this.service = service;
    }

    @Override
    public void onPlay() {
        super.onPlay();
        // While playing, the notification's only action offers Pause.
        service.showNotification(service.buildAction(R.mipmap.ic_pause, "Pause", "pause"));
        service.broadcastEvent("play", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once paused, the single action switches to Play.
        service.showNotification(service.buildAction(R.mipmap.ic_play, "Play", "play"));
        service.broadcastEvent("pause", null);
    }

    @Override
    public void onSkipToPrevious() {
        super.onSkipToPrevious();
        // Skipping in either direction shows Pause, as onPlay does, because playback is taken to
        // continue.
        service.showNotification(service.buildAction(R.mipmap.ic_pause, "Pause", "pause"));
        service.broadcastEvent("previous", null);
    }

    @Override
    public void onSkipToNext() {
        super.onSkipToNext();
        service.showNotification(service.buildAction(R.mipmap.ic_pause, "Pause", "pause"));
        service.broadcastEvent("next", null);
    }
}
