/*
 * Shows a web page in a WebView with JavaScript and zoom enabled. The address comes from the url
 * field, or from the "URL" intent extra while that field is still empty, so a subclass can set url
 * before calling onCreate and skip the extra.
 */
package com.allanor.micartelera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import com.allanor.micartelera.ads.AdsFactory;

public class BuyView extends Activity {
	
	protected String url = "";
	private String placeholder = "";
	private WebView webView = null;

	public BuyView () {}
	
	/** Opens an external application to access this URL */
	private void openExternal(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.buy_view);
		//Ad
		AdsFactory.getInstance(this).showBanner(BuyView.this, this.findViewById(R.id.ad_banner));
		
		// Only an empty url reads the extra. A missing extra leaves url null, which shows an error
		// toast and creates no WebView.
		if (url.equals("")) {
			url = getIntent().getStringExtra("URL");
		}
		
		if (url == null) {
			Toast.makeText(this, R.string.error_info, Toast.LENGTH_LONG).show();
		} else {
			webView = (WebView) findViewById(R.id.wv_buy);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setWebChromeClient(new BuyWebChromeClient(BuyView.this));
			webView.setWebViewClient(new BuyWebViewClient(BuyView.this));
			// Pages under this path are handed to an external app, and this screen closes instead
			// of loading them.
			if (url.contains("www.kinepolis.com/es/")) { 
				openExternal(url);
				this.finish();
			} else {
				// Identify as a desktop Firefox browser
				webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; es-ES; rv:1.9.2.11) Gecko/20101013 Ubuntu/9.04 (jaunty) Firefox/3.6.11");
				webView.loadUrl(url);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		// webView stays null when no URL was found.
		if (webView != null) {
			webView.clearView();
		}
		super.onDestroy();
	}
}
