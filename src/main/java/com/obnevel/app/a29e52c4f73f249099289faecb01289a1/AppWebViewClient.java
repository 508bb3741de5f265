/*
 * Keeps every link inside the same WebView by loading it there and reporting the navigation as
 * handled.
 */
package com.obnevel.app.a29e52c4f73f249099289faecb01289a1;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AppWebViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
