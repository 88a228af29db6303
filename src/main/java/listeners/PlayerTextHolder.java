package listeners;

import android.widget.TextView;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;

import views.TextUpdateListener;

/**
 * Shows the picked minutes as "N min". The player argument is not stored.
 */
public class PlayerTextHolder implements TextUpdateListener {
  public final TextView textView;

  public PlayerTextHolder(
      ActivityPlayer player, TextView textView) {
    this.textView = textView;
  }

  @Override
  public void onMinutesChanged(int minutes) {
    textView.setText(minutes + " min");
  }
}
