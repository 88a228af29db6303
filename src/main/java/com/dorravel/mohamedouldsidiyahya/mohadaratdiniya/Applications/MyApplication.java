package com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Applications;

import TfT.fK;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.StrictMode;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import awK.Ax;
import awK.Yo;
import awK.go;
import awK.id;
import awK.qH;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import ads.AdLoadListener;
import ads.UnityAdsListener;

import helpers.StringCrypto;

import rqn.ma;

/**
 * Holds ad state shared by every activity, one instance per process.
 */
public class MyApplication extends Application {

	public static final int initialValue = 0;
	public boolean useInterstitial;
	public Yo adView;
	public boolean bannerLoadFailed;
	public BannerView bannerView;
	public fK interstitialAd;

	@Override
	public void onCreate() {
		super.onCreate();
		mVe.fK.D1hns(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			builder.detectFileUriExposure();
			StrictMode.setVmPolicy(builder.build());
		}

		try {

			iyn.fK.n7tXr(getApplicationContext());

			// If decryption or loading throws, the rest of this ad setup is skipped silently.
			String adUnitId = StringCrypto.decrypt("FA24635C5B7D6645D768D241B1ECCF1332B034C8FE56A7D443E534D84E226B5629DC31E2EF5837CC6E94234AC68B946B");
			loadBannerAd(adUnitId);

			String interstitialId = StringCrypto.decrypt("FA24635C5B7D6645D768D241B1ECCF13F414A8D967E747C4DA35ACD0A43D06D6F781159444540D6EC449FC8408A71AB0");
			fK.eReGD(getApplicationContext(),
					interstitialId,
					new qH(new qH.fK()),
					new AdLoadListener(this, interstitialId));

		} catch (Exception e) {
		}

		// Failures in this block are only logged and never stop startup.
		try {
			ma.hnOuc_8 = 7;
			ma.eReGD_23 = 1;
			ma.tafrX(this);
			ma.tJ82o("YOUR_APP_ID");
			ma.nVTgQ(true);
			ma.HKnaA(true);
			ma.HOF02(false);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * The listener is added even when initialize threw.
	 */
	public static void initUnityAds(MyApplication application) {
		try {
			UnityAds.initialize(application.getApplicationContext(), StringCrypto.decrypt("0B00952FF8BEAB497534917B7516E157"), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		UnityAds.addListener(new UnityAdsListener(application));
	}

	/**
	 * The two listener callbacks set bannerLoadFailed to false and true. While it is true,
	 * showBanner switches to the Unity banner.
	 */
	public final void loadBannerAd(String adUnitId) {

		adView = new Yo(getApplicationContext());
		adView.setAdSize(id.eReGD);
		adView.setAdUnitId(adUnitId);
		qH adRequest = new qH(new qH.fK());
		adView.eReGD(adRequest);
		adView.setAdListener(new Ax() {
			@Override
			public void D1hns() {
				bannerLoadFailed = false;
			}

			@Override
			public void PAdEl(go error) {
				bannerLoadFailed = true;
			}
		});
	}

	/**
	 * With useInterstitial false nothing shows until interstitialAd is assigned. With it true, the
	 * Unity placement shows only when ready.
	 */
	public void showInterstitial(final Activity activity) {
		try {
			if (!useInterstitial) {
				if (interstitialAd != null) {
					interstitialAd.ejKZk(activity);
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

	/**
	 * adView is one view shared across activities, so it is detached from its previous parent
	 * before being added here. A missing R.id.adView layout is caught and logged.
	 */
	public void showBanner(final Activity activity) {
		try {
			RelativeLayout bannerLayout = (RelativeLayout) activity.findViewById(R.id.adView);

			if (!bannerLoadFailed) {
				if (adView != null) {
					if (adView.getParent() != null) {
						((ViewGroup) adView.getParent()).removeView(adView);
					}
					bannerLayout.removeAllViews();
					bannerLayout.addView(adView);
					bannerLayout.invalidate();
				}
			} else {
				loadUnityBanner(activity, bannerLayout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every failed load starts a new one with no limit or delay, so loading repeats until one
	 * succeeds.
	 */
	public final void loadUnityBanner(final Activity activity, final RelativeLayout bannerLayout) {
		try {
			UnityAds.initialize(getApplicationContext(), StringCrypto.decrypt("0B00952FF8BEAB497534917B7516E157"), false);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception ex) {
			}
		}
		try {
			bannerView = new BannerView(activity, "Banner_Android", new UnityBannerSize(320, 50));
			bannerView.setListener(new BannerView.IListener() {
				@Override
				public void onBannerLoaded(BannerView bannerView) {
					try {
						// This uses the field rather than the callback argument, so a newer banner
						// from a later call is the one placed.
						if (MyApplication.this.bannerView != null) {
							if (MyApplication.this.bannerView.getParent() != null) {
								((ViewGroup) MyApplication.this.bannerView.getParent()).removeView(MyApplication.this.bannerView);
							}
							bannerLayout.removeAllViews();
							bannerLayout.addView(MyApplication.this.bannerView);
							bannerLayout.invalidate();
						}
					} catch (Exception ignored) {
					}
				}

				@Override
				public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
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
