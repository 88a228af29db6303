/*
 * An immutable holder for one favourites row as read back from the database. Its fields follow the
 * table's column order and keep the stored text unchanged.
 */
package models;

/**
 * A saved favourite. The key is name, link and position joined with no separator; the position is
 * kept as text.
 */
public class Favourite {
    public final String key;
    public final String surahName;
    public final String surahLink;
    public final String position;

    public Favourite(String key, String surahName, String surahLink, String position) {
        this.key = key;
        this.surahName = surahName;
        this.surahLink = surahLink;
        this.position = position;
    }
}
