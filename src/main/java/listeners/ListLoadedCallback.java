/*
 * Runs once the list items arrive. It builds a FavouriteAdapter from the items and the screen's
 * favourite database, attaches it to the list view, shows the list and hides the loading view.
 * Play and ringtone callbacks that wrap this object are then placed on the adapter. The adapter is
 * also stored in list.adapter, so later code works on this same instance.
 */
package listeners;

import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityList;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import java.util.List;

import app.list.FavouriteAdapter;
import callbacks.ListCallback;
import models.MediaItem;

public class ListLoadedCallback implements ListCallback {
  public final ActivityList list;

  public ListLoadedCallback(ActivityList list) {
    this.list = list;
  }

  @Override
  public void onListLoaded(String listType, List<MediaItem> items) {
    list.adapter = new FavouriteAdapter(list.getApplicationContext() ,
         items, list.favouriteDatabase);
    list.listView.setAdapter(list.adapter);
    list.listView.setVisibility(View.VISIBLE);
    list.findViewById(R.id.loading).setVisibility(View.GONE);

    // Both callbacks lead back to this screen, set after the adapter is attached.
    list.adapter.playListener = new PlayHolder(this);

    list.adapter.ringtoneListener = new RingtoneHolder(this);
  }
}
