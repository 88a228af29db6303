/*
 * Receives minutes already converted from the bar's step count.
 */
package views;

/**
 * Told the picked number of minutes on each change of a SleepTimerDialog.
 */
public interface TextUpdateListener {
    void onMinutesChanged(int minutes);
}
