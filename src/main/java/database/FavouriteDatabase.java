/*
 * Persists favourites in a single SQLite table and reads them back as Favourite objects.
 * addFavourite and removeFavourite build the key the same way, so a removal only matches rows
 * added with the same name, link and position. getFavourites reads every row, and each Favourite
 * keeps its columns as stored text.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import models.Favourite;

/**
 * SQLite store of favourites, in the order they were added. A favourite's key is name, link and
 * position joined with no separator.
 */
public class FavouriteDatabase extends SQLiteOpenHelper {

    public FavouriteDatabase(Context context) {
        super(context, "favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourites (key TEXT, name TEXT, link TEXT, position TEXT)");
    }

    /**
     * The version passed to the constructor is 1, so no upgrade step has run on any install.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<Favourite> getFavourites() {
        ArrayList<Favourite> favourites = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT key, name, link, position FROM favourites ORDER BY rowid", null)) {
            while (cursor.moveToNext()) {
                // Columns are read by index in the SELECT's order: key, name, link, position.
                favourites.add(new Favourite(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3)));
            }
        }
        return favourites;
    }

    public void addFavourite(String name, String link, int position) {
        ContentValues values = new ContentValues();
        // Example: name "Lecture-3", a link ending "3.mp3" and position 2 give a key ending
        // "3.mp32". Nothing checks for duplicates, so adding the same lecture twice stores two
        // rows.
        values.put("key", name + link + position);
        values.put("name", name);
        values.put("link", link);
        values.put("position", String.valueOf(position));
        getWritableDatabase().insert("favourites", null, values);
    }

    public void removeFavourite(String name, String link, int position) {
        // Deletes every row with this key, duplicates included. A key that is not present deletes
        // nothing.
        getWritableDatabase().delete("favourites", "key = ?", new String[]{name + link + position});
    }
}
