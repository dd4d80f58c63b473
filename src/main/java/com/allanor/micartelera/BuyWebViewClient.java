/*
 * Keeps navigation inside the WebView: every link the page follows is loaded into the same view,
 * and returning true stops the system from handing the link to another app.
 */
package com.allanor.micartelera;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BuyWebViewClient extends WebViewClient {
	final BuyView buyView;

	BuyWebViewClient(BuyView buyView) {
		this.buyView = buyView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The pages the buy site links to stay inside the WebView.
		view.loadUrl(url);
		return true;
	}
}
