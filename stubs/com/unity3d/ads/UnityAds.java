/* Stand-in for the Unity Ads SDK, which cannot be had here: no ad is ever ready or shown. */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

public final class UnityAds {
    public enum FinishState {}

    public enum UnityAdsError {}

    public static void initialize(Context context, String gameId, boolean testMode) {
    }

    public static void addListener(IUnityAdsListener listener) {
    }

    /**
     * Always false; the real SDK says true once loaded.
     */
    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
