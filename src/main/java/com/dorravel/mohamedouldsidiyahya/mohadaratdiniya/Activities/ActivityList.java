/*
 * Shows a vertical list screen and turns a chosen asset file into the phone's ringtone,
 * notification tone or alarm tone. The options dialog hands the file path to three click
 * listeners, one per tone type. copyAssetToFile then copies the asset into a fixed per-type file
 * on external storage. It then calls the matching setAs method, which scans the file, inserts a
 * MediaStore row and makes that row the system default. The copy must finish before a setAs method
 * runs, because the row's size is read from the file on disk. Banner and interstitial ads are
 * delegated to the MyApplication instance stored in app.
 */
package com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.FavouriteAdapter;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Applications.MyApplication;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import listeners.ListCloseListener;
import listeners.ListDialogCancelListener;
import listeners.ListItemActionOneListener;
import listeners.ListItemActionThreeListener;
import listeners.ListItemActionTwoListener;
import listeners.ListLoadedCallback;

import utils.AppConstants;
import database.FavouriteDatabase;
import helpers.MediaStoreHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lists the bundled lectures and applies one as the phone's ringtone, notification or alarm
 * tone. Ads go through the shared MyApplication instance.
 */
public class ActivityList extends AppCompatActivity {
    /**
     * Holds the dialog most recently built by showOptionDialog; each call replaces it, so
     * listeners that close it act on the latest one.
     */
    public AlertDialog optionsDialog;
    /**
     * Rebuilt on every onResume with a fresh loaded callback bound to this activity.
     */
    public MediaStoreHelper mediaStoreHelper;
    public ImageView backButton;
    public RecyclerView listView;
    public FavouriteAdapter adapter;
    /**
     * Set once in onCreate; onResume and showAds both dereference it, so it must be assigned
     * before either runs.
     */
    public MyApplication app;
    public FavouriteDatabase favouriteDatabase;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // The cast only works when the manifest registers MyApplication as the application class;
        // otherwise it throws ClassCastException.
        app = (MyApplication) getApplicationContext();

        favouriteDatabase = new FavouriteDatabase(getApplicationContext());

        listView = (RecyclerView) findViewById(R.id.listViews);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that item changes never resize the list itself, so it can skip a full
        // relayout on updates.
        listView.setHasFixedSize(true);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new ListCloseListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, so when both storage permissions were asked, the
        // answer for the second one is ignored.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Code 3 is the request code used by checkStoragePermission; grants for any other code
            // show nothing.
            if (requestCode == 3) {
                Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Runs for any request code, and also when grantResults is empty, which happens when
            // the request is interrupted.
            Toast.makeText(getApplicationContext(), "Opps..Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when both storage checks already pass. Otherwise it asks for just the
     * missing ones under request code 3 and returns false at once, so the caller must try again
     * after the user answers.
     */
    public static boolean checkStoragePermission(ActivityList activity) {
        int readPermissionStateCode = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermissionStateCode = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ArrayList<String> permissionsNeeded = new ArrayList<>();

        // Stays false unless no permission is missing, so a call that triggers a request always
        // reports false.
        boolean result = false;

        if (readPermissionStateCode != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writePermissionStateCode != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionsNeeded.isEmpty()) {
            result = true;
        }
        else {
            // Example: read granted and write denied gives a one-element array holding only
            // WRITE_EXTERNAL_STORAGE.
            ActivityCompat.requestPermissions(activity, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 3);
        }

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is hidden on every resume, and a new helper is created whose loaded callback
        // receives this activity.
        listView.setVisibility(View.GONE);
        mediaStoreHelper = new MediaStoreHelper(
                getApplicationContext());
        mediaStoreHelper.loadedCallback = new ListLoadedCallback(this);
        try {
            // Ad failures are caught and printed so a banner problem cannot stop the screen from
            // resuming.
            app.showBanner(ActivityList.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Static entry point for listeners; any exception from the interstitial call is printed and
     * swallowed.
     */
    public static void showAds(ActivityList act) {
        try {
            act.app.showInterstitial(act);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showOptionDialog(final ActivityList act,
                                        final String path) {
        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(act);
        LayoutInflater inflater = act.getLayoutInflater();
        View dialogueView = inflater.inflate(R.layout.option, null);
        alertdialogbuilder.setView(dialogueView).setCancelable(true);
        act.optionsDialog = alertdialogbuilder.create();
        act.optionsDialog.show();
        // The transparent background is applied after show(), so the dialog's own layout draws the
        // visible frame.
        act.optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        LinearLayout call = (LinearLayout) dialogueView
                .findViewById(R.id.call);
        LinearLayout notification = (LinearLayout) dialogueView
                .findViewById(R.id.notification);
        LinearLayout alarm = (LinearLayout) dialogueView
                .findViewById(R.id.alarm);
        LinearLayout downloaded = (LinearLayout) dialogueView
                .findViewById(R.id.downloaded);
        // The row is GONE, so its cancel listener is attached but cannot be reached by a tap.
        downloaded.setVisibility(View.GONE);
        // All three listeners receive the same asset path and differ only in which tone type they
        // apply.
        call.setOnClickListener(new ListItemActionOneListener(act, path));
        notification.setOnClickListener(new ListItemActionTwoListener(act, path));
        alarm.setOnClickListener(new ListItemActionThreeListener(act, path));
        downloaded.setOnClickListener(new ListDialogCancelListener(act));


    }

    /* Returns the external storage file for the given tone type */
    public final File getRingtoneFile(String rtType) {
        // Example: for type X the folder is <external root>/<app_name>/X/ and the returned file is
        // X.mp3 inside it. Each type therefore has one fixed file, and a new choice overwrites the
        // previous one.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + getString(R.string.app_name) + "/" + rtType + "/");
        //if directory doesn't exist create directory
        if (!file.isDirectory()) {
            file.mkdirs();
            try {
                file.createNewFile();
            } catch (IOException ignored) {
            }
        }
        return new File(file, rtType + ".mp3");
    }

    /**
     * Registers the already-copied ringtone file with the media store and makes it the default
     * phone ringtone; copyAssetToFile calls this only after the file is written and closed.
     */
    public final void setAsRingtone() {
        //update android media store database after writing file to external storage
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + getRingtoneFile(AppConstants.RINGTONE))));

        File sourceFile = getRingtoneFile(AppConstants.RINGTONE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, sourceFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, sourceFile.getName());
        // The size is read from disk here, so a file that is still being written would be recorded
        // with the wrong length.
        values.put(MediaStore.MediaColumns.SIZE, sourceFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        // Only IS_RINGTONE is true, so the system lists this row as a ringtone and not as music,
        // alarm or notification.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);

        try {
            // The content URI is picked from the file path, which decides the storage volume the
            // row is inserted into.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(sourceFile.getAbsolutePath());
            Uri newUri = getContentResolver().insert(uri, values);
            // Writing the system default changes a system setting; any exception here is caught
            // below, and the confirmation toast is then skipped.
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(getApplicationContext(), getString(R.string.call_is_active), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Does the same as setAsRingtone for the notification file. Only IS_NOTIFICATION is set, and
     * the row becomes the TYPE_NOTIFICATION default.
     */
    public final void setAsNotification() {
        //update android media store database after writing file to external storage
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + getRingtoneFile(AppConstants.NOTIFICATION))));

        File sourceFile = getRingtoneFile(AppConstants.NOTIFICATION);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, sourceFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, sourceFile.getName());
        values.put(MediaStore.MediaColumns.SIZE, sourceFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);

        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(sourceFile.getAbsolutePath());
            Uri newUri = getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);
            Toast.makeText(getApplicationContext(), getString(R.string.notification_is_active), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Does the same as setAsRingtone for the alarm file. Only IS_ALARM is set, and the row becomes
     * the TYPE_ALARM default.
     */
    public final void setAsAlarm() {
        //update android media store database after writing file to external storage
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + getRingtoneFile(AppConstants.ALARM))));

        File sourceFile = getRingtoneFile(AppConstants.ALARM);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, sourceFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, sourceFile.getName());
        values.put(MediaStore.MediaColumns.SIZE, sourceFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);

        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(sourceFile.getAbsolutePath());
            Uri newUri = getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, newUri);
            Toast.makeText(getApplicationContext(), getString(R.string.alarm_is_active), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * fileName must start with ASSET_ROOT. A shorter name throws
     * StringIndexOutOfBoundsException, which the IOException catch does not handle. Other copy
     * errors are ignored silently.
     */
    public static void copyAssetToFile(ActivityList act, String notificationType, String fileName) {
        AssetManager assetManager = act.getApplicationContext().getAssets();
        String assetRoot = AppConstants.ASSET_ROOT;

        InputStream in = null;
        OutputStream out = null;
        // The prefix is cut so the rest is a path relative to the assets folder, as
        // AssetManager.open expects.
        try {
            // strip the fixed-length asset root prefix
            fileName = fileName.substring(assetRoot.length());
            in = assetManager.open(fileName);
            // Opening the stream truncates any earlier tone of the same type, so the new asset
            // replaces it completely.
            out = new FileOutputStream(act.getRingtoneFile(notificationType).getAbsolutePath());

            // Copies in 1024-byte chunks until read returns -1; a short read writes only the bytes
            // actually read.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Each stream reference is cleared around its close, so the finally block does not
            // close it a second time.
            in.close();
            in = null;
            OutputStream written = out;
            out = null;
            written.close();

            // The tone is applied only after both streams are closed; a type matching none of the
            // three constants copies the file but applies nothing.
            if (notificationType.equals(AppConstants.RINGTONE)) {
                act.setAsRingtone();
            } else if (notificationType.equals(AppConstants.NOTIFICATION)) {
                act.setAsNotification();
            } else if (notificationType.equals(AppConstants.ALARM)) {
                act.setAsAlarm();
            }
        } catch (IOException e) {
        } finally {
            // Closes the input when an exception skipped the normal close; close errors are
            // ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();

                    if (notificationType.equals(AppConstants.RINGTONE)) {
                        act.setAsRingtone();
                    } else if (notificationType.equals(AppConstants.NOTIFICATION)) {
                        act.setAsNotification();
                    } else if (notificationType.equals(AppConstants.ALARM)) {
                        act.setAsAlarm();
                    }
                } catch (IOException ignored) {
                }
            }
        }
    }


}
