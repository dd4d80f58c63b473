/*
 * Stand-in for the ad SDK's interstitial ad (not served by any registry). A load is filled at once
 * with a plain box; showing it opens that box in a dialog.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class f {

	private final Context context;
	private String unitId;
	private a_2 listener;
	private boolean loaded = false;

	public f(Context context) {
		this.context = context;
	}

	/** Sets the ad unit id. */
	public void a(String unitId) {
		this.unitId = unitId;
	}

	/** Sets the listener. */
	public void a(a_2 listener) {
		this.listener = listener;
	}

	/** Loads the request. */
	public void a(b_2 request) {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	/** Whether an ad is ready to show. */
	public boolean a() {
		return loaded;
	}

	/** Shows the loaded ad. */
	public void b() {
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
