/* Stand-in for the ad SDK that ads/ and MyApplication call, which cannot be had here: no ad ever loads or shows. */
package interstitial;

import android.app.Activity;
import android.content.Context;

import adsdk.AdRequest;
import adsdk.FullScreenCallback;

public class InterstitialAdManager {
    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
    }

    public void setCallback(FullScreenCallback callback) {
    }

    public void show(Activity activity) {
    }
}
