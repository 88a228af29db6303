/*
 * One method receives a list's type label and the items loaded for it.
 */
package callbacks;

import java.util.List;

import models.MediaItem;

/**
 * Receives a loaded list of lectures.
 */
public interface ListCallback {
    void onListLoaded(String listType, List<MediaItem> items);
}
