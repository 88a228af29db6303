/*
 * An immutable pair: the file name without its extension, and the full asset link.
 */
package models;

/**
 * One bundled lecture: its shown name and its asset link.
 */
public class MediaItem {
    public final String surahName;
    public final String surahLink;

    public MediaItem(String surahName, String surahLink) {
        this.surahName = surahName;
        this.surahLink = surahLink;
    }
}
