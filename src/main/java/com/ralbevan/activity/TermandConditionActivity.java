/*
 * Shows the terms and conditions page in a WebView, choosing between two addresses by the "from"
 * extra and falling back to an inline error page. onCreate configures the WebView and loads the
 * address only when a connection is available. TermsWebViewClient keeps navigation inside the
 * view, dismisses the loading dialog when a page finishes and swaps in the error page on a load
 * error.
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

public class TermandConditionActivity extends BaseActivity {
    public WebView webView;
    public LoadingDialog progressHelper;
    /**
     * errorHtml is the inline page used both for an invalid address and for any load error.
     */
    public String termsUrl = "https://portal.example/termsconditions.html", errorHtml = "<html><body><p>Unable to load information. Please check if your network connection is working properly or try again later.</p></body></html>";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_termandcondition);
            webView = findViewById(R.id.webview_Termcondition);
            if (AppUtils.checkInternet(this, true)) {
                // The alternative terms page is chosen when the "from" extra equals the expected
                // source value, ignoring letter case.
                if (getIntent().hasExtra("from") && getIntent().getStringExtra("from").equalsIgnoreCase("apnidukan")) {
                    termsUrl = "https://portal.example/ptermsconditions.html";
                }
                WebSettings webSettings = webView.getSettings();
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                webSettings.setSupportMultipleWindows(true);
                webSettings.setJavaScriptEnabled(true);
                // Created before the client is attached, so onPageFinished can dismiss it.
                progressHelper = new LoadingDialog(this);
                webView.setWebViewClient(new TermandConditionActivity.TermsWebViewClient());
                if (URLUtil.isValidUrl(termsUrl)) {
                    webView.loadUrl(termsUrl);
                } else {
                    // With a null base URL, the error text loads as a standalone page.
                    webView.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8", null);
                }
            }
        } catch (Exception error) {
            AppHelper.reportBug(getApplicationContext(), error);
        }
    }

    public class TermsWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                if (progressHelper != null) {
                    progressHelper.dismiss();
                }
            } catch (Exception error) {
                AppHelper.reportBug(getApplicationContext(), error);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                // Replaces the failed page with the error text in the same view.
                view.loadData(errorHtml, "text/html", null);
            } catch (Exception error) {
                AppHelper.reportBug(getApplicationContext(), error);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Each clicked link loads in this WebView and the method returns true, so no
                // external browser is opened.
                view.loadUrl(url);
            } catch (Exception error) {
                AppHelper.reportBug(getApplicationContext(), error);
            }
            return true;
        }
    }
}
