/* Stand-in for the ad SDK that ads/ and MyApplication call, which cannot be had here: no ad ever loads or shows. */
package adsdk;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
