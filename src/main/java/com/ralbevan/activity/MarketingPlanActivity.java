/*
 * Loads a fixed marketing-plan page into a WebView with zoom and JavaScript on, and only when the
 * connectivity check passes. An invalid URL or a load error swaps in a static HTML message
 * instead. A nested WebViewClient keeps link navigation inside the same view and dismisses the
 * loading dialog once a page finishes.
 */
package com.ralbevan.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callback.BaseActivity;
import app.common.LoadingDialog;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;

import com.ralbevan.R;

public class MarketingPlanActivity extends BaseActivity {

	public WebView webView;
	public String marketingPlanUrl = "https://vendor.example/marketingplan.html";
	public String fallbackHtml = "<html><body><p>Unable to load information. Please check if your network connection is working properly or try again later" +
									  ".</p></body></html>";
	public LoadingDialog loadingHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState, R.layout.activity_marketing_plan);
			webView = findViewById(R.id.webview_marketingplan);
			// When the check fails nothing is configured or loaded, and the WebView stays empty.
			if (AppUtils.checkInternet(this, true)) {
				final WebSettings webSettings = webView.getSettings();
				webSettings.setBuiltInZoomControls(true);
				webSettings.setSupportZoom(true);
				webSettings.setSupportMultipleWindows(true);
				webSettings.setJavaScriptEnabled(true);

				loadingHelper = new LoadingDialog(MarketingPlanActivity.this);

				webView.setWebViewClient(new PlanWebViewClient());
				// The fallback message is shown when the URL does not parse as valid.
				if (URLUtil.isValidUrl(marketingPlanUrl)) {
					webView.loadUrl(marketingPlanUrl);
				} else {
					webView.loadDataWithBaseURL(null, fallbackHtml, "text/html", "utf-8", null);
				}
			}
		}catch (Exception ex){
			AppHelper.reportBug(getApplicationContext(), ex);
		}
	}

	public class PlanWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				// Loading the link here and returning true keeps every navigation inside this
				// WebView.
				view.loadUrl(url);
			}catch (Exception ex){
				AppHelper.reportBug(getApplicationContext(), ex);
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			try {
				// Replaces the browser's error page with the static message.
				view.loadData(fallbackHtml, "text/html", null);
			}catch (Exception ex){
				AppHelper.reportBug(getApplicationContext(), ex);
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			try {
				// Guards against the dialog not having been created.
				if (loadingHelper != null) {
					loadingHelper.dismiss();
				}
			}catch (Exception ex){
				AppHelper.reportBug(getApplicationContext(), ex);
			}
		}
	}
}
