/*
 * Toggles one row's favourite state. It asks the adapter whether the row is stored, flips the
 * heart icon at once, updates the store to match, refreshes the adapter's cached favourites and
 * shows a toast naming the item.
 */
package app.list;

import android.view.View;
import android.widget.Toast;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import viewholders.ListItemHolder;

public final class FavouriteToggleListener implements android.view.View.OnClickListener {
    public final FavouriteAdapter adapter;
    public final String surahName;
    public final String surahLink;
    public final int position;
    public final ListItemHolder holder;

    public FavouriteToggleListener(FavouriteAdapter favouriteAdapter, String surahName, String surahLink, int position, ListItemHolder listItemHolder) {
        this.adapter = favouriteAdapter;
        this.surahName = surahName;
        this.surahLink = surahLink;
        this.position = position;
        this.holder = listItemHolder;
    }

    @Override
    public final void onClick(View view) {
        // The state comes from the store at click time, not from the icon, so the branch follows
        // what is actually saved.
        if (adapter.isFavourite(surahName, surahLink, position)) {
            holder.fav.setImageResource(R.drawable.un_fav);
            adapter.store.removeFavourite(surahName, surahLink, position);
            adapter.favourites = adapter.store.getFavourites();
            Toast.makeText(adapter.context, "تم حدف : " + surahName + " من المفضلة", Toast.LENGTH_SHORT).show();
        } else {
            holder.fav.setImageResource(R.drawable.add_fav);
            adapter.store.addFavourite(surahName, surahLink, position);
            adapter.favourites = adapter.store.getFavourites();
            Toast.makeText(adapter.context, "تمت إضافة : " + surahName + " إلى المفضلة", Toast.LENGTH_SHORT).show();
        }
        // Rebinding every row lets onBindViewHolder recompute every icon from the store.
        adapter.notifyDataSetChanged();
    }
}
