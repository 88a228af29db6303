/*
 * Home screen that puts a consent dialog in front of first use, then routes taps to the list,
 * favourites, store, share and privacy pages. While the "AcceptPrivacy" preference is false,
 * onCreate requests consent info and shows a non-cancelable dialog whose buttons are handled by
 * external listeners. On API 23 and later the start and favourites buttons call
 * requestStoragePermissions, and when a permission is missing navigation resumes in
 * onRequestPermissionsResult through request codes 0 and 1. Back presses open a rate dialog
 * instead of leaving, and each click briefly shrinks the tapped view through animateClick.
 */
package com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInformation;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Applications.MyApplication;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import listeners.HomeButtonListener;
import listeners.ConsentUpdateListener;
import listeners.PrivacyAcceptListener;
import listeners.ScaleResetRunnable;

import utils.AppConstants;
import utils.PreferenceHelper;
import helpers.StringCrypto;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivityHome extends AppCompatActivity {

    public RelativeLayout startLayout;
    public RelativeLayout favouriteLayout;
    public RelativeLayout moreAppsLayout;
    public RelativeLayout policyLayout;
    public ImageView icon;
    public ImageView rateButton;
    public ImageView shareButton;

    public AlertDialog rateDialog;
    public AlertDialog consentDialog;
    /**
     * Wraps shared preferences; only its sharedPreferences field is read here, for the consent
     * flag.
     */
    public PreferenceHelper preferences;

    public String[] publisherIds;
    public MyApplication app;
    public ConsentInformation consentInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        app = (MyApplication) getApplicationContext();

        preferences = new PreferenceHelper(getApplicationContext());
        // Defaults to false, so a fresh install without the key goes through the consent branch.
        boolean acceptPrivacy = preferences.sharedPreferences.getBoolean("AcceptPrivacy", false);

        if (!acceptPrivacy) {
            consentInfo = ConsentInformation.getInstance(this);
            try {
                publisherIds = new String[] {
                        StringCrypto.decrypt("FA24635C5B7D6645D768D241B1ECCF133101165DC8C31443DD78EAA504A63822C476600DE2621B2C5C5C47F1872C5947")
                };
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The update result is delivered to ConsentUpdateListener separately from the dialog
            // shown below.
            consentInfo.requestConsentInfoUpdate(publisherIds, new ConsentUpdateListener(this));

            AlertDialog.Builder consentBuilder = new AlertDialog.Builder(ActivityHome.this);
            View consentDialogLayout = getLayoutInflater().inflate(R.layout.consent_privacy,null);

            // Not cancelable, so back or an outside tap cannot dismiss it; only the listeners on
            // its buttons can act.
            consentBuilder.setView(consentDialogLayout).setCancelable(false);
            consentDialog = consentBuilder.create();
            consentDialog.show();
            // The transparent window background lets the inflated layout's own shape show instead
            // of the default dialog frame; requireNonNull throws if the dialog has no window.
            Objects.requireNonNull(consentDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            consentDialogLayout.findViewById(R.id.accept).setOnClickListener(new PrivacyAcceptListener(this));
            consentDialogLayout.findViewById(R.id.consent).setOnClickListener(new HomeButtonListener(this));
        }

        icon = (ImageView) findViewById(R.id.ic_home);
        startLayout = (RelativeLayout) findViewById(R.id.start);
        favouriteLayout = (RelativeLayout) findViewById(R.id.myfav);
        rateButton = (ImageView) findViewById(R.id.rate_us);
        moreAppsLayout = (RelativeLayout) findViewById(R.id.more_apps);
        shareButton = (ImageView) findViewById(R.id.share_app);
        policyLayout = (RelativeLayout) findViewById(R.id.policy);

        // DiskCacheStrategy.ALL caches both the downloaded source and the resized result, so later
        // launches can show the icon without refetching.
        Glide.with(getApplicationContext())
                .load(AppConstants.ICON_URL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(icon);

        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClick(ActivityHome.this, startLayout);

                // Below API 23 storage permissions are granted at install time, so the list opens
                // directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startActivity(new Intent(getApplicationContext(), ActivityList.class));
                } else {
                    // Request code 0 tells onRequestPermissionsResult to open the list once the
                    // user grants.
                    if (requestStoragePermissions(ActivityHome.this, 0)) {
                        startActivity(new Intent(getApplicationContext(), ActivityList.class));
                    }
                }
            }
        });

        favouriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClick(ActivityHome.this, favouriteLayout);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startActivity(new Intent(getApplicationContext(), ActivityFavourite.class));
                    app.showInterstitial(ActivityHome.this);
                } else {
                    // Request code 1 routes the grant result to the favourites screen; the
                    // interstitial is shown here only when the permissions were already held.
                    if (requestStoragePermissions(ActivityHome.this, 1)) {
                        startActivity(new Intent(getApplicationContext(), ActivityFavourite.class));
                        try {
                            app.showInterstitial(ActivityHome.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        moreAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClick(ActivityHome.this, moreAppsLayout);
                openMoreApps();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClick(ActivityHome.this, shareButton);
                shareApp();
            }
        });

        policyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClick(ActivityHome.this, policyLayout);
                openWebsite();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClick(ActivityHome.this, rateButton);
                openPlayStore(ActivityHome.this);
            }
        });
    }

    /**
     * MATCH_DEFAULT_ONLY limits the query to activities that accept the default category, as
     * startActivity would resolve; returns true when at least one matches.
     */
    public boolean canHandleIntent(Intent intent) {
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return infos.size() > 0;
    }

    /**
     * Builds a new non-cancelable rate dialog on each call and keeps it in rateDialog so the
     * button listeners can cancel it.
     */
    public final void showRateDialog() {
        AlertDialog.Builder rateBuilder = new AlertDialog.Builder(ActivityHome.this);
        View rateDialogLayout = getLayoutInflater().inflate(R.layout.dialog_rate, null);
        rateBuilder.setView(rateDialogLayout).setCancelable(false);

        rateDialog = rateBuilder.create();
        rateDialog.show();

        Objects.requireNonNull(rateDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Close and never are the only dialog actions that finish the activity, so they are how a
        // back press eventually leaves the home screen.
        rateDialogLayout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateDialog != null) {
                    rateDialog.cancel();
                }
                finish();
            }
        });

        // Submit opens the store but keeps the activity running.
        rateDialogLayout.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore(ActivityHome.this);
                if (rateDialog != null) {
                    rateDialog.cancel();
                }
            }
        });

        rateDialogLayout.findViewById(R.id.never).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateDialog != null) {
                    rateDialog.cancel();
                }
                finish();
            }
        });

        RatingBar ratingBar = (RatingBar) rateDialogLayout.findViewById(R.id.ratingbar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // fromUser skips rating changes made by code; only a user rating of 4 or more,
                // e.g. 4.0 or 4.5, opens the store and closes the dialog, while 3.5 leaves it
                // open.
                if (fromUser) {
                    if (rating >= 4) {
                        openPlayStore(ActivityHome.this);
                        if (rateDialog != null) {
                            rateDialog.cancel();
                        }
                    }
                }
            }
        });
    }

    public void openWebsite() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view/samplestudio"));
        // setFlags replaces all existing flags, so CLEAR_TOP has to be added after it rather than
        // before.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (canHandleIntent(intent)) {
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), AppConstants.NO_APP_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Exceptions from showBanner are printed and ignored so resuming continues.
            app.showBanner(ActivityHome.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when both read and write storage permissions are already granted.
     * Otherwise it requests just the missing ones and returns false; e.g. read granted and write
     * denied sends a one-element array holding WRITE_EXTERNAL_STORAGE, and the answer arrives
     * later in onRequestPermissionsResult with the same request code.
     */
    public static boolean requestStoragePermissions(ActivityHome activity, int requestCode) {
        int read = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int write = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (read != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (write != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new
                    String[listPermissionsNeeded.size()]), requestCode);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked, so when both permissions were requested the read
        // result decides; an empty array, as when the request is interrupted, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // request code 0 comes from the start button, 1 from the favourites button
            switch (requestCode) {
                case 0:
                    startActivity(new Intent(getApplicationContext(),ActivityList.class));
                    break;

                case 1:
                    startActivity(new Intent(getApplicationContext(),ActivityFavourite.class));
                    break;
            }
            // This toast appears for every granted request, whichever request code it carried.
            Toast.makeText(ActivityHome.this,"Permission granted", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ActivityHome.this,"Opps..Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back shows the rate dialog instead of closing; the default back handling runs only if
        // building or showing the dialog throws.
        try {
            showRateDialog();
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    /**
     * Tries the store app URI built from the package name first; ActivityNotFoundException means
     * no app handles it, so the same package is opened at the web URL, this time without the task
     * flags.
     */
    public static void openPlayStore(ActivityHome activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.PLAY_STORE_APP_URL + activity.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            // no store app installed, fall back to the web page
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.PLAY_STORE_WEB_URL + activity.getPackageName())));
        }
    }

    /**
     * Shrinks the view to 98% at once, then 40 ms later posts ScaleResetRunnable on a Handler
     * bound to the calling thread's looper, which is the main thread since this runs from click
     * callbacks.
     */
    public static void animateClick(ActivityHome activity, View view) {
        view.setScaleX(0.98f);
        view.setScaleY(0.98f);

        new Handler().postDelayed(new ScaleResetRunnable(activity, view), 40);
    }

    void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the hero and home title strings joined by " : ", then a blank line,
        // the download label, another blank line and the web store link for this package.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.hero)+ " : " + getString(R.string.title_home) + "\n\n" + getString(R.string.to_down) + " : \n\n" + AppConstants.PLAY_STORE_WEB_URL + getPackageName());
        sendIntent.setType("text/plain");

        if (canHandleIntent(sendIntent)) {
            startActivity(sendIntent);
        } else {
            Toast.makeText(getApplicationContext(), AppConstants.NO_APP_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }

    void openMoreApps() {
        // Unlike openPlayStore, this checks for a handler first and shows NO_APP_MESSAGE instead
        // of throwing when nothing can open the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.DEVELOPER_PAGE_URL + "samplestudio"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (canHandleIntent(intent)) {
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), AppConstants.NO_APP_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }
}
