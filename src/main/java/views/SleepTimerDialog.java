/*
 * Maps a SeekBar's integer steps onto minutes and reports each change to an optional listener. The
 * bar is sized from the config once, when the dialog is built.
 */
package views;

import android.content.res.ColorStateList;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * A seek control that picks a number of minutes from the config's minValue to maxValue by step.
 */
public class SleepTimerDialog extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    public final SleepTimerConfig config;
    public final SeekBar seekBar;
    public TextUpdateListener listener;

    public SleepTimerDialog(SleepTimerConfig config) {
        super(config.context);
        this.config = config;
        seekBar = new SeekBar(config.context);
        // The bar counts steps, not minutes. With minValue 5, maxValue 60 and step 5, max is
        // round(55 / 5) = 11. A step of 0 would make the division infinite.
        seekBar.setMax(Math.round((config.maxValue - config.minValue) / config.step));
        seekBar.setProgressTintList(ColorStateList.valueOf(config.seekColor1));
        seekBar.setThumbTintList(ColorStateList.valueOf(config.seekColor2));
        seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(config.seekColor3));
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar);
    }

    /** The picked number of minutes. */
    public int getProgress() {
        // Converts a step back to minutes: in that example, progress 3 gives round(5 + 3 * 5) =
        // 20.
        return Math.round(config.minValue + seekBar.getProgress() * config.step);
    }

    public void setOnSeekChangeListener(TextUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so changes made by code are reported just like drags. With no
        // listener set, a change goes unreported.
        if (listener != null) {
            listener.onMinutesChanged(getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
