/*
 * Starts the player for one row of the favourite-aware list when its card is clicked, then asks
 * the list activity to show ads. The row's link, name and index are fixed when the row is bound
 * and are passed as extras along with a string resource.
 */
package app.list;

import android.content.Intent;
import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityList;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import callbacks.AdapterClickCallback;
import listeners.PlayHolder;

public final class PlayItemListener implements android.view.View.OnClickListener {
    public final FavouriteAdapter adapter;
    public final String surahName;
    public final String surahLink;
    public final int position;

    public PlayItemListener(FavouriteAdapter favouriteAdapter, String surahName, String surahLink, int position) {
        this.adapter = favouriteAdapter;
        this.surahName = surahName;
        this.surahLink = surahLink;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AdapterClickCallback playListener = adapter.playListener;
        if (playListener != null) {
            // The click is ignored while the adapter has no play listener. When one is set, the
            // cast assumes it is a PlayHolder, and its owner's list activity serves as context,
            // resource source and launcher.
            PlayHolder playHolder = (PlayHolder) playListener;
            Intent intent = new Intent(playHolder.owner.list.getApplicationContext(), ActivityPlayer.class);
            intent.putExtra("surah_link", surahLink);
            intent.putExtra("surah_names", surahName);
            intent.putExtra("cheikh_names", playHolder.owner.list.getString(R.string.hero));
            intent.putExtra("surah_position", position);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            playHolder.owner.list.startActivity(intent);
            ActivityList.showAds(playHolder.owner.list);
        }
    }
}
