/*
 * Drives the home screen through its main paths. It covers the privacy dialog shown until
 * accepted, the list and favourites buttons gated on storage permission, external links that open
 * only when some app answers, and the rating dialog that back opens. Handlers are added with
 * handles and started intents are read back with nextActivity. Each check therefore shows whether
 * the screen started an activity, showed the no-app toast or did nothing.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RatingBar;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityFavourite;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityHome;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityList;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Applications.MyApplication;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import utils.AppConstants;

public class HomeTest extends AppTest {
  static final String POLICY = "https://sites.google.com/view/samplestudio";

  ActivityHome home() {
    return Robolectric.buildActivity(ActivityHome.class).setup().get();
  }

  @Test
  public void privacyDialogShowsUntilAcceptedAndLinksThePolicy() {
    ActivityHome home = home();
    // Confirms that the manifest runs the app's own Application class.
    assertTrue(home.getApplication() instanceof MyApplication);
    View dialog = dialog();
    // The policy link gets a handler before the tap, so the screen goes on to start it.
    handles(new Intent(Intent.ACTION_VIEW, Uri.parse(POLICY)));
    dialog.findViewById(R.id.consent).performClick();
    assertEquals(POLICY, nextActivity().getDataString());
    dialog.findViewById(R.id.accept).performClick();
    assertNull(dialog());
    // Acceptance is stored as AcceptPrivacy in the default preferences, so a second home screen
    // shows no dialog.
    assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("AcceptPrivacy", false));
    home();
    assertNull(dialog());
  }

  @Test
  public void startAndFavouritesOpenOnceStorageIsGranted() {
    ActivityHome home = home();
    home.findViewById(R.id.start).performClick();
    ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
    // The first start tap must ask for two permissions under request code 0, which shows up as the
    // system permission activity.
    assertEquals(0, request.requestCode);
    assertEquals(2, request.requestedPermissions.length);
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextActivity().getAction());
    int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    // A granted result for code 0 must open the list screen.
    home.onRequestPermissionsResult(0, request.requestedPermissions, granted);
    assertEquals(ActivityList.class.getName(), nextActivity().getComponent().getClassName());
    // A denied result under code 1 must open nothing and show the denial toast, whose text is
    // compared exactly.
    home.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
    assertNull(nextActivity());
    assertEquals("Opps..Permission Denied", toast());

    // Once storage is granted beforehand, both buttons open their screens straight away with no
    // request.
    grantStorage();
    home.findViewById(R.id.myfav).performClick();
    assertEquals(ActivityFavourite.class.getName(), nextActivity().getComponent().getClassName());
    home.findViewById(R.id.start).performClick();
    assertEquals(ActivityList.class.getName(), nextActivity().getComponent().getClassName());
  }

  @Test
  public void linksOpenOnlyWhereSomeAppAnswers() {
    ActivityHome home = home();
    home.findViewById(R.id.more_apps).performClick();
    // With no handler registered, the developer page tap must show NO_APP_MESSAGE and start
    // nothing.
    assertEquals(AppConstants.NO_APP_MESSAGE, toast());
    assertNull(nextActivity());
    // Only the exact developer page intent gets a handler, so the next tap starts it.
    handles(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.DEVELOPER_PAGE_URL + "samplestudio")));
    home.findViewById(R.id.more_apps).performClick();
    assertEquals(AppConstants.DEVELOPER_PAGE_URL + "samplestudio", nextActivity().getDataString());

    home.findViewById(R.id.share_app).performClick();
    // Share must start nothing until some app handles plain-text sends.
    assertNull(nextActivity());
    handles(new Intent(Intent.ACTION_SEND).setType("text/plain"));
    home.findViewById(R.id.share_app).performClick();
    String text = nextActivity().getStringExtra(Intent.EXTRA_TEXT);
    // The shared text must end with the web store prefix followed by this package name.
    assertTrue(text, text.endsWith(AppConstants.PLAY_STORE_WEB_URL + app.getPackageName()));

    // Without a store app the rate button falls back to the store's web page.
    shadowOf(app).checkActivities(true);
    // With checkActivities on, starting an intent nobody handles throws. The web link is the one
    // given a handler just below.
    String web = AppConstants.PLAY_STORE_WEB_URL + app.getPackageName();
    handles(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
    home.findViewById(R.id.rate_us).performClick();
    assertEquals(web, nextActivity().getDataString());
  }

  @Test
  public void backAsksForARatingAndGoodRatingsOpenTheStore() {
    String store = AppConstants.PLAY_STORE_APP_URL + app.getPackageName();
    ActivityHome home = home();
    // Back must not finish the screen at once; it opens the rating dialog instead.
    home.onBackPressed();
    assertFalse(home.isFinishing());
    RatingBar bar = dialog().findViewById(R.id.ratingbar);
    // A rating of 2 starts nothing, while 4 opens the store app link and closes the dialog.
    bar.getOnRatingBarChangeListener().onRatingChanged(bar, 2, true);
    assertNull(nextActivity());
    bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4, true);
    assertEquals(store, nextActivity().getDataString());
    assertNull(dialog());

    home.onBackPressed();
    // Submit opens the store but keeps the screen open; close finishes it.
    dialog().findViewById(R.id.submit).performClick();
    assertEquals(store, nextActivity().getDataString());
    assertFalse(home.isFinishing());
    home.onBackPressed();
    dialog().findViewById(R.id.close).performClick();
    assertTrue(home.isFinishing());

    // A fresh screen is built to check never, because the previous one is already finishing.
    home = home();
    home.onBackPressed();
    dialog().findViewById(R.id.never).performClick();
    assertTrue(home.isFinishing());
  }
}
