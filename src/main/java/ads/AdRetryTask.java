package ads;

import adsdk.AdRequest;
import adsdk.FullScreenCallback;
import adsdk.ShowError;

import interstitial.InterstitialAdManager;

/**
 * Callback for the shown interstitial; it reaches the application and placement through the
 * listener that loaded the ad.
 */
public class AdRetryTask extends FullScreenCallback {
    public final AdLoadListener listener;
    public AdRetryTask(AdLoadListener listener) {
        super();
        this.listener = listener;
    }


    @Override
    public void  onDismissed() {
        // The shown ad is gone; load the next one with the same placement.
        listener.application.interstitialAd = null;
        // A fresh AdLoadListener is used, so a successful reload attaches a new AdRetryTask to the
        // new ad.
        InterstitialAdManager.load(listener.application.getApplicationContext(),listener.placementId,
                new AdRequest(new AdRequest.Builder()), new AdLoadListener(listener.application,listener.placementId));
    }

    @Override
    public void onShowFailed( ShowError error) {

        //No remote app ads this time. let's set the unity ads.
        listener.application.useInterstitial = true;
        listener.application.interstitialAd = null;
    }
}
