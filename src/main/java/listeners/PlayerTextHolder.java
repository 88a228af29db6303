package listeners;

import android.widget.TextView;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;

import views.TextUpdateListener;

/**
 * Keeps only the text view. The player argument is not stored.
 */
public class PlayerTextHolder implements TextUpdateListener {
  public final TextView textView;

  public PlayerTextHolder(
      ActivityPlayer player, TextView textView) {
    this.textView = textView;
  }
}
