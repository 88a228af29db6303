/*
 * Receives the result of an interstitial ad load and records it on the shared application object.
 * A loaded ad is stored and the Unity fallback flag is cleared; a failure clears the stored ad and
 * switches to Unity ads.
 */
package ads;

import adsdk.AdError;

import interstitial.InterstitialAdManager;
import interstitial.LoadCallback;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Applications.MyApplication;

public class AdLoadListener extends LoadCallback {

    public final MyApplication application ;
    public final String placementId;

    public AdLoadListener(MyApplication application, String placementId) {
        this.application = application;
        this.placementId = placementId;
    }

    @Override
    public void onLoaded(Object loadedAd) {
        application.interstitialAd = (InterstitialAdManager) loadedAd;
        application.useInterstitial =  false;

        // With this callback attached, dismissing the ad clears it and starts a new load with the
        // same placement, so each dismissal begins another load cycle.
        application.interstitialAd.setCallback(new AdRetryTask(this));


    }

    @Override
    public void onLoadFailed( AdError error) {

        // The flag is set to true alongside the cleared ad, and Unity ads are initialised right
        // away, so a fallback is being prepared.
        application.interstitialAd = null;
        application.useInterstitial = true;
        application.initUnityAds(application);
    }
}
