/*
 * A plain holder whose fields must be filled before it reaches SleepTimerDialog. The dialog reads
 * the range and colours in its constructor, and the range again on each change.
 */
package views;

import android.content.Context;

/**
 * The settings of a SleepTimerDialog: its range and step in minutes, and its three colours
 * (progress, thumb, track).
 */
public class SleepTimerConfig {
    public final Context context;
    public float minValue;
    public float maxValue;
    public float step;
    public int seekColor1;
    public int seekColor2;
    public int seekColor3;

    public SleepTimerConfig(Context context) {
        this.context = context;
    }
}
