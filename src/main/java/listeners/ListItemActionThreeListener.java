/*
 * Passes the chosen item name with the ALARM type to copyAssetToFile and closes the options
 * dialog. Unlike the RINGTONE and NOTIFICATION actions, it shows no ad.
 */
package listeners;

import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityList;

import utils.AppConstants;

public class ListItemActionThreeListener implements View.OnClickListener {
  public final ActivityList list;

  public final String itemName;

  public ListItemActionThreeListener(ActivityList list, String itemName) {
    this.list = list;
    this.itemName = itemName;
  }

  public void onClick(View view) {
    ActivityList.copyAssetToFile(list, AppConstants.ALARM,
        itemName);
    list.optionsDialog.cancel();
  }
}
