/*
 * Shows the stored favourites in a single-column RecyclerView, or an empty-state layout when there
 * are none. onCreate reads the list once from FavouriteDatabase and hands the database and list to
 * a SurahAdapter whose host is a FavouriteCallbackHolder. onResume does not reload the list; it
 * only asks the application object for a banner.
 */
package com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Applications.MyApplication;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import app.list.SurahAdapter;

import listeners.FavouriteCallbackHolder;
import listeners.FavouriteCloseListener;

import database.FavouriteDatabase;

import models.Favourite;

import java.util.ArrayList;
import java.util.List;

public class ActivityFavourite extends AppCompatActivity {

    public ImageView backButton;
    public MyApplication app;
    public RecyclerView favouriteList;
    public RelativeLayout emptyLayout;

    public FavouriteDatabase favouriteDatabase;
    /**
     * Replaced in onCreate by the database result, so this empty list only matters before that
     * call.
     */
    public List<Favourite> favourites = new ArrayList<>();
    public SurahAdapter adapter;
    /**
     * A size above this zero threshold selects the list view over the empty layout.
     */
    public static final int INITIAL_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        app = (MyApplication) getApplicationContext();

        favouriteDatabase = new FavouriteDatabase(getApplicationContext());
        favourites = favouriteDatabase.getFavourites();

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new FavouriteCloseListener(this));

        favouriteList = (RecyclerView) findViewById(R.id.listFavourite);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty);

        // A grid with a span count of 1 lays the items out as a single column.
        favouriteList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        favouriteList.setHasFixedSize(true);

        // When the database returns null, neither branch runs and the empty layout keeps the
        // visibility set in the layout file.
        if (favourites != null) {
            if (favourites.size() > INITIAL_VALUE) {
                adapter = new SurahAdapter(ActivityFavourite.this, favouriteDatabase, favourites);
                adapter.notifyDataSetChanged();
                favouriteList.setAdapter(adapter);
                emptyLayout.setVisibility(View.GONE);
                // The host is assigned after the adapter is attached to the list, so the adapter
                // starts without it.
                adapter.host = new FavouriteCallbackHolder(ActivityFavourite.this);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from showBanner is printed and swallowed so resuming continues.
        try {
            app.showBanner(ActivityFavourite.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
