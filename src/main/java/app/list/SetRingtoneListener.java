/*
 * Lets a row's option button offer that row's audio as a ringtone after the storage and
 * write-settings checks pass. The option dialog itself comes from the list activity. This listener
 * only decides whether to open it or to first send the user to the system page that grants
 * write-settings access.
 */
package app.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityList;

import callbacks.AdapterLongClickCallback;
import listeners.RingtoneHolder;

public class SetRingtoneListener implements View.OnClickListener {

    public final FavouriteAdapter host;
    public final String surahName;
    public final String surahLink;
    public final int position;

    public SetRingtoneListener(FavouriteAdapter host, String surahName, String surahLink, int position) {
        this.host = host;
        this.surahName = surahName;
        this.surahLink = surahLink;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null ringtone listener makes the click do nothing. Otherwise the cast assumes a
        // RingtoneHolder, and its owner's list activity is the context for every step below.
        AdapterLongClickCallback ringtoneListener = this.host.ringtoneListener;
        if (ringtoneListener != null) {
            RingtoneHolder ringtoneHolder = (RingtoneHolder) ringtoneListener;
            try {
                // Below API 23 both permissions are granted at install. From 23 on, the click does
                // nothing when the storage check returns false.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityList.checkStoragePermission(ringtoneHolder.owner.list)) {
                    // Setting a ringtone needs the write-settings permission; ask for it when missing
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(ringtoneHolder.owner.list)) {
                        ActivityList.showOptionDialog(ringtoneHolder.owner.list, surahLink);
                    } else {
                        // The package URI opens the write-settings page for this app alone, rather
                        // than the list of all apps.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                .setData(Uri.parse("package:" + ringtoneHolder.owner.list.getPackageName()))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ringtoneHolder.owner.list.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                // Any exception thrown by the checks, the dialog or the settings intent ends up
                // here and shows this toast instead.
                Toast.makeText(ringtoneHolder.owner.list.getApplicationContext(), "Can't use ringtone from item, please go to the Player.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
