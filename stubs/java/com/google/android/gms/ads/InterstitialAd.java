/*
 * Stand-in for the ad SDK's interstitial ad (not served by any registry). A load is filled at once
 * with a plain box; showing it opens that box in a dialog.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class InterstitialAd {

	private final Context context;
	private String unitId;
	private AdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/** Sets the ad unit id. */
	public void setAdUnitId(String unitId) {
		this.unitId = unitId;
	}

	/** Sets the listener. */
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Loads the request. */
	public void loadAd(AdRequest request) {
		// Loads even with no unit id set, whereas the SDK throws in that case.
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	/** Whether an ad is ready to show. */
	public boolean isLoaded() {
		return loaded;
	}

	/** Shows the loaded ad. */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		View box = new View(context);
		box.setBackgroundColor(Color.rgb(255, 224, 130));
		Dialog dialog = new Dialog(context);
		dialog.setTitle(unitId);
		dialog.setContentView(box);
		dialog.show();
	}
}
