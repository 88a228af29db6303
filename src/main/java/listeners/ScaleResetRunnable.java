/*
 * Puts the view's horizontal and vertical scale back to 1, undoing an earlier scale change. The
 * activity argument is not kept.
 */
package listeners;

import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityHome;

public class ScaleResetRunnable implements Runnable {
  public final View view;

  @Override
  public void run() {
    view.setScaleX(1f);
    view.setScaleY(1f);
  }

  public ScaleResetRunnable(ActivityHome activityHome, View view) {
    this.view = view;
  }
}
