/*
 * Cancels the list screen's options dialog, then shows an ad through the static
 * ActivityList.showAds helper.
 */
package listeners;

import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityList;

public class ListDialogCancelListener implements View.OnClickListener {
  public final ActivityList list;

  public ListDialogCancelListener(ActivityList list) {
    this.list = list;
  }

  @Override
  public void onClick(View view) {
    list.optionsDialog.cancel();
    ActivityList.showAds(list);
  }
}
