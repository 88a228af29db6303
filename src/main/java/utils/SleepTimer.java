/*
 * Reads and writes three keys in the private "setting" file: an on flag, an end time and an id.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sleep timer's state in the "setting" preferences, the store that SleepTimeReceiver clears
 * when the timer fires.
 */
public class SleepTimer {
    public final SharedPreferences preferences;

    public SleepTimer(Context context) {
        preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public boolean isActive() {
        // With nothing saved, the timer reads as off.
        return preferences.getBoolean("isTimerOn", false);
    }

    /** The wall-clock time in milliseconds at which the timer fires. */
    public long getEndTime() {
        // Returns 0 when nothing was saved, so check isActive first.
        return preferences.getLong("sleepTime", 0);
    }

    /**
     * All three values go into one edit. apply updates memory at once and writes to disk later.
     */
    public void save(boolean isTimerOn, long sleepTime, int sleepTimeID) {
        preferences.edit()
                .putBoolean("isTimerOn", isTimerOn)
                .putLong("sleepTime", sleepTime)
                .putInt("sleepTimeID", sleepTimeID)
                .apply();
    }
}
