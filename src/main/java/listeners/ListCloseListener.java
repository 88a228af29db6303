/*
 * When clicked, closes the list screen by calling finish on the activity given at construction.
 */
package listeners;

import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityList;

public final class ListCloseListener implements View.OnClickListener {
  public final ActivityList activity;

  public final void onClick(View view) {
    activity.finish();
  }

  public ListCloseListener(ActivityList activityList) {
    activity = activityList;
  }
}
