/*
 * Stand-in for the Unity Ads banner, which cannot be had here: a load never answers, as with an
 * unreachable network, so a caller that reloads on failure does not loop.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;

public class BannerView extends View {
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    /**
     * The listener is not kept; Unity's BannerView stores and calls it.
     */
    public void setListener(IListener listener) {
    }

    public void load() {
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerClick(BannerView bannerView);

        void onBannerLeftApplication(BannerView bannerView);
    }
}
