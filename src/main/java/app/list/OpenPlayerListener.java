/*
 * Opens the player screen for one favourite when its card is clicked, then tries to show an
 * interstitial ad. The intent carries the item's link, name and stored position plus a string
 * resource. Nothing happens while the adapter's host is null.
 */
package app.list;

import android.content.Intent;
import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityFavourite;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import callbacks.FavouriteListener;
import listeners.FavouriteCallbackHolder;

public final class OpenPlayerListener implements android.view.View.OnClickListener {
    public final SurahAdapter adapter;
    // Item bound together with this listener; the adapter's fields only hold the last bound item.
    private final String surahName;
    private final String surahLink;
    private final int position;

    public OpenPlayerListener(SurahAdapter surahAdapter) {
        this.adapter = surahAdapter;
        this.surahName = surahAdapter.surahName;
        this.surahLink = surahAdapter.surahLink;
        this.position = surahAdapter.position;
    }

    @Override
    public final void onClick(View view) {
        FavouriteListener host = adapter.host;
        if (host != null) {
            // The cast assumes the host is a FavouriteCallbackHolder. Its favourite activity
            // supplies the context, the string resource and the call that starts the player.
            FavouriteCallbackHolder callbackHolder = (FavouriteCallbackHolder) host;
            Intent intent = new Intent(callbackHolder.favourite.getApplicationContext(), ActivityPlayer.class);
            intent.putExtra("cheikh_names", callbackHolder.favourite.getString(R.string.hero));
            intent.putExtra("surah_link", surahLink);
            intent.putExtra("surah_names", surahName);
            intent.putExtra("surah_position", position);
            // CLEAR_TOP closes any activities above an existing player in the task instead of
            // stacking another player on top of them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            callbackHolder.favourite.startActivity(intent);
            ActivityFavourite activity = callbackHolder.favourite;
            // The player has already been started, so a failure while showing the ad is only
            // printed and does not affect navigation.
            try {
                activity.app.showInterstitial(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
