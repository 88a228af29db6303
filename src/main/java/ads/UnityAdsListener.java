/*
 * Handles Unity ads events for the application. Only a finished ad triggers work: it
 * re-initialises Unity ads so another can be prepared. Ready, start and error events are ignored.
 */
package ads;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Applications.MyApplication;

public class UnityAdsListener implements IUnityAdsListener {
    public final MyApplication application;

    public UnityAdsListener(MyApplication application){
        this.application = application;
    }
    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // The finish state is not checked, so completed, skipped and failed ads all lead here.
        MyApplication.initUnityAds(application);
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

    }
}
