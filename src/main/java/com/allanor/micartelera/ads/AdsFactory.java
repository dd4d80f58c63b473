/*
 * Chooses and holds the app's single ad engine. getInstance builds it once by reflection from the
 * class name in the ads_class string resource, and every later call returns that same object
 * whatever context is passed.
 */
package com.allanor.micartelera.ads;

import android.content.Context;
import android.view.View;

import com.allanor.micartelera.R;

public abstract class AdsFactory {
	
	public abstract void init(Context context);
	public abstract void showBanner(Context context, View mainVg);
	public abstract void showInterstitial(Context context);
	public abstract void showEndInterstitial(Context context);
	public abstract void loadInterstitial(Context context, boolean showOnload);
	public abstract void loadEndInterstitial(Context context);
	public abstract void destroy();
	
	private static AdsFactory singleton = null;
	
	private static AdsFactory getAdsEngine (Context context) {

		AdsFactory af;
		try {
			// The resource holds a simple class name resolved inside this package, so "AdMobAds"
			// becomes com.allanor.micartelera.ads.AdMobAds.
			String clase = AdsFactory.class.getPackage().getName() + "." + context.getString(R.string.ads_class);
			af = (AdsFactory) Class.forName(clase).newInstance();
		} catch (Exception ex) {
			// Any failure, such as an unknown class, a class that is not an AdsFactory, or one
			// without a public no-argument constructor, falls back to an engine whose methods all
			// do nothing.
			af = new AdsFactory() {
					
				@Override
				public void showInterstitial(Context context) {
				}
				
				@Override
				public void showEndInterstitial(Context context) {
				}
				
				@Override
				public void showBanner(Context context, View mainVg) {
				}
				
				@Override
				public void loadInterstitial(Context context, boolean showOnload) {
				}
				
				@Override
				public void loadEndInterstitial(Context context) {
				}
				
				@Override
				public void init(Context context) {
				}

				@Override
				public void destroy() {
				}
			};
			
		}

		return af;
	
	}
	
	public static synchronized AdsFactory getInstance(Context context) {
		if (singleton == null) {
			singleton = getAdsEngine(context);
		}
		return singleton;
	}
	

	}
