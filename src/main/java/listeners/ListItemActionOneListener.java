/*
 * Passes the chosen item name with the RINGTONE type to copyAssetToFile. It then shows an ad and
 * closes the options dialog, so the ad comes before the dialog is cancelled.
 */
package listeners;

import android.view.View;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityList;

import utils.AppConstants;

public class ListItemActionOneListener implements View.OnClickListener {
  public final ActivityList list;

  public final String itemName;

  public ListItemActionOneListener(ActivityList list, String itemName) {
    this.list = list;
    this.itemName = itemName;
  }

  public void onClick(View view) {
    ActivityList.copyAssetToFile(list, AppConstants.RINGTONE,
        itemName);
    ActivityList.showAds(list);
    list.optionsDialog.cancel();
  }
}
