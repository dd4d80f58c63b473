/*
 * Implements the ad engine with AdMob: a bottom banner and two interstitials, one shown on demand
 * and one at the end. Each method first reads its ad unit id from string resources and returns at
 * once when that id is "NO", so a resource can switch one kind of ad off. Interstitials are
 * created lazily: a show call with no ad object yet starts a load, and later show calls display
 * the ad only once the SDK reports it loaded.
 */
package com.allanor.micartelera.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.allanor.micartelera.R;

public class AdMobAds extends AdsFactory {

	/**
	 * Stays null until loadInterstitial runs with an enabled id, and showInterstitial uses that
	 * null to choose between loading and showing.
	 */
	InterstitialAd interstitial = null;
	private InterstitialAd end_interstitial = null;
	private static final String TEST_DEVICE = "c55a384b";
	
	@Override
	public void init(Context context) {
		
	}

	@Override
	public void loadEndInterstitial(final Context context) {
		
		String uid = context.getString(R.string.inters_end_ad);
		// A "NO" id leaves end_interstitial null, so showEndInterstitial keeps returning early
		// through the same check.
		if (uid.equals("NO")) return;
		
		end_interstitial = new InterstitialAd(context);
		end_interstitial.setAdUnitId(context.getString(R.string.inters_end_ad));
		AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .build();
				
		end_interstitial.loadAd(adRequest);
		
	}

	@Override
	public void loadInterstitial(final Context context, final boolean showOnLoad) {
		
		String uid = context.getString(R.string.inters_back_ad);
		if (uid.equals("NO")) return;
		
		// Create the interstitial
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(context.getString(R.string.inters_back_ad));

		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice(TEST_DEVICE)
		.build();

		// With showOnLoad true the ad shows itself as soon as it finishes loading; otherwise it
		// waits for a later showInterstitial call.
		if (showOnLoad)
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitial.show();
					}
				});
		interstitial.loadAd(adRequest);

	}

	@Override
	public void showBanner(Context context, View bottomAdView) {
		
		String uid = context.getString(R.string.banner_bottom_uid);
		if (uid.equals("NO")) return;
		
		// The caller must pass an AdView here, or the cast throws ClassCastException.
		AdView adView = (AdView) bottomAdView;
		
		AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice(TEST_DEVICE)
        .build();
		
		// The banner is made visible only after an ad has actually loaded.
		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
				}
			});
		adView.loadAd(adRequest);
	 
	}
	
	
	@Override
	public void showInterstitial(Context context) {
		
		String uid = context.getString(R.string.inters_back_ad);
		if (uid.equals("NO")) return;
		
		if (interstitial == null) {
			loadInterstitial(context, true);
		} else {
			// An ad that is still loading is not shown and this call does nothing; a later call
			// can show it.
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		}
	}
	
	@Override
	public void showEndInterstitial(Context context) {
		
		String uid = context.getString(R.string.inters_end_ad);
		if (uid.equals("NO")) return;
		
		// With nothing loaded yet, this call loads the end ad, which a later call shows.
		if (end_interstitial == null) {
			loadEndInterstitial(context);
		} else {
			if (end_interstitial.isLoaded()) {
				end_interstitial.show();
			}
		}
	}

	@Override
	public void destroy() {
	}

}
