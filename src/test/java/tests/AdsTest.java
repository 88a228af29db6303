/*
 * Opens each of the four screens with the same lecture intent and takes it through setup, pause
 * and resume. It then drives the application's ad calls and checks that no ad view is placed and
 * the ad container stays empty. A second pass marks the banner load as failed: showBanner must
 * then create a banner view, yet still add nothing to the container.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityFavourite;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityHome;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityList;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Applications.MyApplication;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdsTest extends AppTest {

  @Test
  public void everyScreenResumesWithNoAdPlacedOrShown() throws Exception {
    // One intent serves all four screens; it carries the link of the first bundled lecture.
    Intent lecture = new Intent().putExtra("surah_link", LINK + "1.mp3");
    for (Class<? extends Activity> screen : java.util.List.of(ActivityHome.class, ActivityList.class,
        ActivityFavourite.class, ActivityPlayer.class)) {
      Activity activity = Robolectric.buildActivity(screen, lecture).setup().pause().resume().get();
      MyApplication ads = (MyApplication) activity.getApplication();
      // showInterstitial is called once as the app left it and once with useInterstitial forced
      // on, so both settings are covered.
      ads.showInterstitial(activity);
      ads.useInterstitial = true;
      ads.showInterstitial(activity);
      assertNull(ads.adView);
      assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adView)).getChildCount());

      // After a failed banner the fallback banner is asked for once and never answers.
      ads.bannerLoadFailed = true;
      ads.showBanner(activity);
      // Pumps the main looper for 100 ms so that any posted ad callback has time to arrive.
      run(100);
      assertNotNull(ads.bannerView);
      assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adView)).getChildCount());
    }
  }
}
