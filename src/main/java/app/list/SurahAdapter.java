/*
 * Shows the stored favourites, each row with a card that opens the player and a trash icon that
 * asks to delete it. Every bind reloads the list from the store and writes the bound row's name,
 * link and stored position into shared fields. The two listeners built next copy those fields, and
 * the delete flow writes them back before confirming.
 */
package app.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.FavouriteListener;
import database.FavouriteDatabase;
import models.Favourite;
import viewholders.FavouriteHolder;

import java.util.List;

public class SurahAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public int position;
    public FavouriteDatabase store;
    public List<Favourite> items;
    public FavouriteListener host;
    public AlertDialog dialog;
    public String surahName;
    public String surahLink;

    public SurahAdapter(Activity activity, FavouriteDatabase dataBase, List<Favourite> list) {
        this.activity = activity;
        this.items = list;
        this.store = dataBase;
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavouriteHolder favouriteHolder = (FavouriteHolder) holder;
        this.items = this.store.getFavourites();
        this.surahName = this.items.get(position).surahName;
        this.surahLink = this.items.get(position).surahLink;
        // The stored position is a string, and parseInt throws NumberFormatException if it is not
        // a whole number. The parsed value is what the counter shows, not the row index.
        this.position = Integer.parseInt(this.items.get(position).position);
        favouriteHolder.title.setText("" + surahName);
        favouriteHolder.counter.setText("" + this.position);
        // The listeners must be created after the fields above are set, because their constructors
        // copy those fields.
        favouriteHolder.cardView.setOnClickListener(new OpenPlayerListener(this));
        /// show dialog delete fav
        favouriteHolder.trash.setOnClickListener(new ShowDeleteDialogListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavouriteHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
