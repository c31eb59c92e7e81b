/*
 * Loads a set site into a WebView with zoom enabled, falling back to an inline error page when the
 * address is not a valid URL. All setup, the chrome client included, happens only when
 * AppUtils.checkInternet reports a connection, so offline the view loads nothing.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.os.Message;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.LoadingDialog;
import app.rcm.helper.AppHelper;

import com.ralbevan.R;

/**
 * Opens the fixed website in a WebView. Links that ask for a new window are given a second
 * WebView, whose page then opens in the first.
 */
public class VisitWebsiteActivity extends BaseActivity {
    public WebView webView;
    public LoadingDialog webHelper;
    /**
     * Inline page shown in place of the site when websiteUrl is not a valid URL; it is loaded with
     * a null base URL.
     */
    public String errorHtml = "<html><body><p>Unable to load information. Please check if your network connection is working properly or try again later.</p></body></html>";
    public String websiteUrl = "https://www.company.example/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_visit_website);
            webView = findViewById(R.id.webview1);
            // The settings, the page load and the window handler all depend on this check, so
            // without a connection the WebView keeps its defaults and stays empty.
            if (AppUtils.checkInternet(this, true)) {
                WebSettings websettings = webView.getSettings();
                websettings.setBuiltInZoomControls(true);
                websettings.setSupportZoom(true);
                // Multiple-window support has to be on for WebView to call onCreateWindow for
                // links that target a new window.
                websettings.setSupportMultipleWindows(true);
                webHelper = new LoadingDialog(this);
                if (URLUtil.isValidUrl(websiteUrl))
                    webView.loadUrl(websiteUrl);
                else
                    webView.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8", null);

                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                        WebView newWebView = new WebView(VisitWebsiteActivity.this);
                        WebSettings newWebSettings = newWebView.getSettings();
                        newWebSettings.setBuiltInZoomControls(true);
                        newWebSettings.setSupportZoom(true);
                        newWebSettings.setSupportMultipleWindows(true);
                        // The new window is never shown: the page it is asked to open loads in
                        // this screen's WebView, and the new one is destroyed once the callback has
                        // returned.
                        newWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView popup, String url) {
                                webView.loadUrl(url);
                                webView.post(popup::destroy);
                                // Returning true stops the popup from loading the URL itself.
                                return true;
                            }
                        });
                        // The engine hands over a transport in the message; putting the new
                        // WebView in it and sending the message tells the engine which view is the
                        // new window, and returning true confirms one was made.
                        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                        transport.setWebView(newWebView);
                        resultMsg.sendToTarget();
                        return true;
                    }
                });
            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }

    }
}
