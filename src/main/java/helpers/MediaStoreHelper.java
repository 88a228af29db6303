/*
 * The constructor starts a background thread that lists the asset folder, turns each file into a
 * MediaItem and posts the finished list to the main thread. loadedCallback is read only inside
 * that posted runnable. Assigning it on the main thread right after construction is therefore
 * enough, because the post cannot run before the current main-thread work ends. On an IOException
 * the stack trace is printed and the list delivered is empty.
 */
package helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callbacks.ListCallback;
import models.MediaItem;
import utils.AppConstants;

/**
 * Loads the bundled lectures (assets/lectures, sorted by file name) off the main thread and hands
 * them, on the main thread, to the callback that the caller sets right after construction.
 */
public class MediaStoreHelper {
    public static final String FOLDER = "lectures";
    public ListCallback loadedCallback;

    public MediaStoreHelper(Context context) {
        // The thread keeps the application context rather than the caller's context.
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaItem> items = new ArrayList<>();
                try {
                    String[] files = appContext.getAssets().list(FOLDER);
                    // This is plain string order, so "Lecture-10" sorts before "Lecture-2".
                    Arrays.sort(files);
                    for (String file : files) {
                        int dot = file.lastIndexOf('.');
                        // Strips the last extension, so "Lecture-1.mp3" becomes "Lecture-1". A
                        // name with no dot, or with a dot only at index 0, is kept whole.
                        items.add(new MediaItem(dot > 0 ? file.substring(0, dot) : file,
                                AppConstants.ASSET_ROOT + FOLDER + "/" + file));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If no callback was set by the time this runs, the loaded list is
                        // dropped.
                        if (loadedCallback != null) {
                            loadedCallback.onListLoaded(FOLDER, items);
                        }
                    }
                });
            }
        }).start();
    }
}
