/*
 * Receives results of the consent SDK's consent-info update but ignores both the new status and
 * any failure; the constructor does not keep the home activity.
 */
package listeners;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import java.util.ArrayList;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Handles a tap on the player's options button. It animates the button, then on Android 6.0 and
 * above checks the storage permissions and the write-settings grant before it shows the options
 * dialog. When permissions are missing it requests them and the tap ends there, so the user has to
 * tap again once they are granted. The dialog is kept in player.dialog, which each row listener
 * later cancels.
 */
public class DownloadClickListener implements View.OnClickListener {
  public final ActivityPlayer player;

  public DownloadClickListener(ActivityPlayer player) {
    this.player = player;
  }

  @Override
  public void onClick(View view) {
    player.setAnimationView(player.optionButton);
    // Below API 23 only the animation runs, because every check and the dialog are inside this
    // branch.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int readState = ContextCompat.checkSelfPermission(player,
          Manifest.permission.READ_EXTERNAL_STORAGE);
      int writeState = ContextCompat.checkSelfPermission(player,
          Manifest.permission.WRITE_EXTERNAL_STORAGE);
      ArrayList<String> missingPermissions = new ArrayList<>();
      // Any state other than granted counts as missing.
      if(readState != PackageManager.PERMISSION_GRANTED) {
        missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
      }
      if(writeState != PackageManager.PERMISSION_GRANTED) {
        missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }
      boolean hasPermission;
      if(!missingPermissions.isEmpty()) {
        // Request code 3 identifies this request in the activity's permission result. Only the
        // missing permissions are asked for; for example, only WRITE is requested when READ is
        // already granted.
        ActivityCompat.requestPermissions(player,
            missingPermissions.toArray(new String[missingPermissions.size()]), 3);
        hasPermission = false;
      } else {
        hasPermission = true;
      }
      if(hasPermission) {
        // This reports the separate write-settings grant, which requestPermissions cannot ask for.
        // The user gives it on a system settings page.
        boolean isCanWriteSettings = Settings.System.canWrite(player);
        if(isCanWriteSettings) {
          // dialog offering call, notification, alarm and download options
          AlertDialog.Builder builder = new AlertDialog.Builder(player);
          View dialogView = player.getLayoutInflater().inflate(R.layout.option, null);
          builder.setView(dialogView).setCancelable(true);
          // The dialog is stored on the activity so that each row listener can cancel this same
          // dialog after it acts.
          player.dialog = builder.create();
          player.dialog.show();
          // The transparent window background lets only the inflated layout's own background show.
          player.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          LinearLayout callLayout = (LinearLayout) dialogView.findViewById(R.id.call);
          LinearLayout notificationLayout = (LinearLayout) dialogView.findViewById(R.id.notification);
          LinearLayout alarmLayout = (LinearLayout) dialogView.findViewById(R.id.alarm);
          LinearLayout downloadedLayout = (LinearLayout) dialogView.findViewById(R.id.downloaded);
          // The call row maps to RINGTONE, the notification row to NOTIFICATION and the alarm row
          // to ALARM. The numbers in the listener class names do not follow the row order.
          callLayout.setOnClickListener(new PlayerOptionTwoListener(player));
          notificationLayout.setOnClickListener(new PlayerOptionThreeListener(player));
          alarmLayout.setOnClickListener(new PlayerOptionOneListener(player));
          downloadedLayout.setOnClickListener(new DownloadStartListener(player));
        } else {
          // This opens the system write-settings page for this package and does not show the
          // dialog, so the user taps again after granting.
          Intent settingsIntent = new Intent(
              Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(
              Uri.parse(
                  "package:" +
                      player.getPackageName()))
              .addFlags(
                  Intent.FLAG_ACTIVITY_NEW_TASK);
          player.startActivity(
              settingsIntent);
        }
      }
    }
  }
}
