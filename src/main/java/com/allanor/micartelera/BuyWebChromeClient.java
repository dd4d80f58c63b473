/*
 * Shows page load progress in the BuyView window, with a loading title until progress reaches 100.
 */
package com.allanor.micartelera;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BuyWebChromeClient extends WebChromeClient {
	final BuyView buyView;

	BuyWebChromeClient(BuyView buyView) {
		this.buyView = buyView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		buyView.setTitle(R.string.loading);
		// Window progress runs from 0 to 10000, so 45 percent becomes 4500.
		buyView.setProgress(newProgress * 100);
		if (newProgress == 100) {
			buyView.setTitle(R.string.app_name);
		}
	}
}
