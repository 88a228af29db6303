/* Stand-in for the ad SDK that ads/ and MyApplication call, which cannot be had here: no ad ever loads or shows. */
package interstitial;

import adsdk.AdError;

public class LoadCallback {
    public void onLoaded(Object loadedAd) {
    }

    public void onLoadFailed(AdError error) {
    }
}
