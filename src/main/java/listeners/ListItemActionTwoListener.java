/*
 * Passes the chosen item name with the NOTIFICATION type to copyAssetToFile. It then shows an ad
 * and closes the options dialog, in the same order as the RINGTONE action.
 */
package listeners;

import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityList;

import utils.AppConstants;

public class ListItemActionTwoListener implements View.OnClickListener {
  public final ActivityList list;

  public final String itemName;

  public ListItemActionTwoListener(ActivityList list, String itemName) {
    this.list = list;
    this.itemName = itemName;
  }

  public void onClick(View view) {
    ActivityList.copyAssetToFile(list, AppConstants.NOTIFICATION,
        itemName);
    ActivityList.showAds(list);
    list.optionsDialog.cancel();
  }
}
