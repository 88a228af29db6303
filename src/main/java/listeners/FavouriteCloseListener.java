/*
 * When clicked, closes the favourites screen by calling finish on the activity passed to the
 * constructor.
 */
package listeners;

import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityFavourite;

public final class FavouriteCloseListener implements View.OnClickListener {
  public final ActivityFavourite activity;

  public final void onClick(View view) {
    activity.finish();
  }

  public FavouriteCloseListener(ActivityFavourite activityFavourite) {
    activity = activityFavourite;
  }
}
