/*
 * Binds the full list of media items and marks each row as favourite or not by looking it up in
 * the favourites store. Each bound row gets three click listeners that capture that row's name,
 * link and index, so a later click acts on the row it was bound with. The favourites list is
 * cached in a field, but it is reloaded from the store on every lookup and after every toggle.
 */
package app.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import callbacks.AdapterClickCallback;
import callbacks.AdapterLongClickCallback;
import database.FavouriteDatabase;
import models.Favourite;
import models.MediaItem;
import viewholders.ListItemHolder;

import java.util.ArrayList;
import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter {
    public List<MediaItem> items;
    public AdapterClickCallback playListener;
    public AdapterLongClickCallback ringtoneListener;
    public Context context;
    public FavouriteDatabase store;
    public List<Favourite> favourites = new ArrayList<>();

    public FavouriteAdapter(Context context, List<MediaItem> items, FavouriteDatabase dataBase) {
        this.context = context;
        this.items = items;
        this.store = dataBase;
        this.favourites = this.store.getFavourites();
    }


    /**
     * Reloads the favourites from the store, then looks for a key equal to name, link and index
     * joined with no separator. For name "A", link "x" and index 3, the key sought is "Ax3".
     */
    public final boolean isFavourite(String surahName, String link, int position) {
        boolean hasSurah = false;
        this.favourites = this.store.getFavourites();
        for (int i = 0; i < this.favourites.size(); i++) {
            if (this.favourites.get(i).key.equals(surahName + link + position)) {
                hasSurah = true;
            }
        }
        return hasSurah;
    }

    @Override
    @SuppressLint({"SetTextI18n", "RecyclerView", "NotifyDataSetChanged"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItemHolder itemHolder = (ListItemHolder) holder;
        MediaItem item = this.items.get(position);
        String surahName = item.surahName;
        String surahLink = item.surahLink;
        itemHolder.title.setText("" + surahName);
        // The counter is one-based, so index 0 displays 1.
        itemHolder.counter.setText("" + (position + 1));
        // Because isFavourite queries the store, every bind reads the store once.
        if (isFavourite(surahName, surahLink, position)) {
            itemHolder.fav.setImageResource(R.drawable.add_fav);
        } else {
            itemHolder.fav.setImageResource(R.drawable.un_fav);
        }
        itemHolder.cardView.setOnClickListener(new PlayItemListener(this, surahName, surahLink, position));
        itemHolder.fav.setOnClickListener(new FavouriteToggleListener(this,surahName, surahLink, position, itemHolder));
        itemHolder.optionList.setOnClickListener(new SetRingtoneListener(this, surahName, surahLink, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListItemHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
