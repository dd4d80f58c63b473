/*
 * Stand-in for the ad SDK's banner view (not served by any registry). It fills each request at
 * once with a plain box and reports it loaded; nothing is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Loads the request: the box is shown at once and the listener told. */
	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.rgb(255, 224, 130));
		if (listener != null) {
			listener.onAdLoaded();
		}
	}
}
