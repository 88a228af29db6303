/*
 * On a click, asks the home activity to open its website; openWebsite does all of the work.
 */
package listeners;

import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityHome;

public class HomeButtonListener implements View.OnClickListener {
  public final ActivityHome home;

  public HomeButtonListener(ActivityHome home) {
    this.home = home;
  }

  @Override
  public void onClick(View view) {
    home.openWebsite();
  }
}
