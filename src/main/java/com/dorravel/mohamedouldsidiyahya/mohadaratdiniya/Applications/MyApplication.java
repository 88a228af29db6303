/*
 * Application-wide ad and push-notification setup shared by every activity. At startup it
 * initializes the ad SDK and loads one banner and one interstitial, using unit ids produced by
 * StringCrypto.decrypt. It then configures OneSignal. bannerLoadFailed is set by the banner's
 * listener and read by showBanner, which either reattaches the shared AdView or falls back to a
 * Unity banner. showInterstitial uses useInterstitial to choose between the stored interstitial
 * and Unity's placement.
 */
package com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Applications;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.StrictMode;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.multidex.MultiDex;

import adsdk.AdError;
import adsdk.AdListener;
import adsdk.AdRequest;
import adsdk.AdSize;
import adsdk.AdView;
import adsdk.MobileAds;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import ads.AdLoadListener;
import ads.UnityAdsListener;

import helpers.StringCrypto;

import interstitial.InterstitialAdManager;

import com.onesignal.OneSignal;

public class MyApplication extends Application {

	public static final int initialValue = 0;
	/**
	 * False picks the stored interstitialAd; true picks the Unity "Interstitial_Android"
	 * placement.
	 */
	public boolean useInterstitial;
	public AdView adView;
	/**
	 * Starts false, so showBanner attaches the AdView even before its first load result arrives.
	 */
	public boolean bannerLoadFailed;
	public BannerView bannerView;
	/**
	 * While this is null, showInterstitial shows nothing on the non-Unity path.
	 */
	public InterstitialAdManager interstitialAd;

	@Override
	public void onCreate() {
		super.onCreate();
		MultiDex.install(this);
		// On API 26 and up, installs a VM policy built with only detectFileUriExposure.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			builder.detectFileUriExposure();
			StrictMode.setVmPolicy(builder.build());
		}

		// One try covers all ad setup: an exception in any step, such as a decrypt call, skips the
		// remaining steps and is swallowed.
		try {

			MobileAds.initialize(getApplicationContext());

			String adUnitId = StringCrypto.decrypt("FA24635C5B7D6645D768D241B1ECCF1332B034C8FE56A7D443E534D84E226B5629DC31E2EF5837CC6E94234AC68B946B");
			loadBannerAd(adUnitId);

			String interstitialId = StringCrypto.decrypt("FA24635C5B7D6645D768D241B1ECCF13F414A8D967E747C4DA35ACD0A43D06D6F781159444540D6EC449FC8408A71AB0");
			InterstitialAdManager.load(getApplicationContext(),
					interstitialId,
					new AdRequest(new AdRequest.Builder()),
					new AdLoadListener(this, interstitialId));

		} catch (Exception e) {
		}

		// Push setup has its own try, so a failure in ad setup does not prevent it from running.
		try {
			OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
			OneSignal.initWithContext(this);
			OneSignal.setAppId("YOUR_APP_ID");
			OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
			OneSignal.provideUserConsent(true);
			OneSignal.setRequiresUserPrivacyConsent(false);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * The listener is registered even when initialize throws, because addListener sits outside the
	 * try.
	 */
	public static void initUnityAds(MyApplication application) {
		try {
			UnityAds.initialize(application.getApplicationContext(), StringCrypto.decrypt("0B00952FF8BEAB497534917B7516E157"), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		UnityAds.addListener(new UnityAdsListener(application));
	}

	public final void loadBannerAd(String adUnitId) {

		adView = new AdView(getApplicationContext());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(adUnitId);
		AdRequest adRequest = new AdRequest(new AdRequest.Builder());
		adView.loadAd(adRequest);
		// The listener is attached after loadAd has been called, and its callbacks keep
		// bannerLoadFailed in step with the latest result.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				bannerLoadFailed = false;
			}

			@Override
			public void onAdFailedToLoad(AdError error) {
				bannerLoadFailed = true;
			}
		});
	}

	public void showInterstitial(final Activity activity) {
		try {
			if (!useInterstitial) {
				if (interstitialAd != null) {
					interstitialAd.show(activity);
				}
			} else {
				if (UnityAds.isReady("Interstitial_Android")) {
					UnityAds.show(activity, "Interstitial_Android");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showBanner(final Activity activity) {
		try {
			// Each activity's layout must contain a RelativeLayout with id adView; if it is
			// missing, the resulting exception is caught below.
			RelativeLayout bannerLayout = (RelativeLayout) activity.findViewById(R.id.adView);

			if (!bannerLoadFailed) {
				if (adView != null) {
					// One AdView is shared across activities and a view can have only one parent,
					// so it is detached from the previous screen first.
					if (adView.getParent() != null) {
						((ViewGroup) adView.getParent()).removeView(adView);
					}
					bannerLayout.removeAllViews();
					bannerLayout.addView(adView);
					bannerLayout.invalidate();
				}
			} else {
				// After a failed banner load, every showBanner call starts a new Unity banner load
				// for this layout.
				loadUnityBanner(activity, bannerLayout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void loadUnityBanner(final Activity activity, final RelativeLayout bannerLayout) {
		try {
			// Unity is initialized again on each call before a banner is built.
			UnityAds.initialize(getApplicationContext(), StringCrypto.decrypt("0B00952FF8BEAB497534917B7516E157"), false);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception ex) {
			}
		}
		try {
			// Each call replaces the bannerView field with a new 320x50 banner for the
			// "Banner_Android" placement.
			bannerView = new BannerView(activity, "Banner_Android", new UnityBannerSize(320, 50));
			bannerView.setListener(new BannerView.IListener() {
				@Override
				public void onBannerLoaded(BannerView bannerView) {
					try {
						// The banner that loaded goes into the layout it was loaded for, even when
						// a later call has replaced the field.
						if (bannerView != null) {
							if (bannerView.getParent() != null) {
								((ViewGroup) bannerView.getParent()).removeView(bannerView);
							}
							bannerLayout.removeAllViews();
							bannerLayout.addView(bannerView);
							bannerLayout.invalidate();
						}
					} catch (Exception ignored) {
					}
				}

				@Override
				public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
					// A failed load calls this method again with the same activity and layout,
					// repeating initialization and loading.
					loadUnityBanner(activity, bannerLayout);
				}

				@Override
				public void onBannerClick(BannerView bannerView) {
				}

				@Override
				public void onBannerLeftApplication(BannerView bannerView) {

				}
			});
			bannerView.load();
		} catch (Exception ignored) {
		}
	}

}
