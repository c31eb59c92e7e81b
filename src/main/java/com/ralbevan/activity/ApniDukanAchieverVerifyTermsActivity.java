/*
 * Shows the terms page in a web view and lets the user continue to the Apni Dukan list only after
 * ticking the agreement box. onCreate loads the page when a connection is reported, then wires the
 * checkbox and the submit button. The two listeners share the checkbox error: the submit handler
 * sets it and the checkbox listener clears it.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.CheckBox;

import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.LoadingDialog;
import app.rcm.helper.AppHelper;

import com.google.android.material.button.MaterialButton;
import com.ralbevan.R;

public class ApniDukanAchieverVerifyTermsActivity extends BaseActivity {

    public LoadingDialog helper;
    public MaterialButton submitButton;
    public WebView termsWebView;
    public CheckBox termsCheckBox;
    public String termsUrl = "https://company.example/ptermsconditions.html";
    public String errorHtml = "<html><body><p>Unable to load information. Please check if your network connection is working properly or try again later.</p></body></html>";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState,R.layout.activity_apni_dukan_achiever_verify_terms);

            termsWebView = findViewById(R.id.webview_terms);
            termsCheckBox = findViewById(R.id.chk_term_cond);
            submitButton = findViewById(R.id.btn_Submit);

            // Without a reported connection nothing is loaded, so the web view stays blank until
            // the activity is created again.
            if(AppUtils.checkInternet(ApniDukanAchieverVerifyTermsActivity.this,true)){
                helper = new LoadingDialog(this);
                // A malformed termsUrl falls back to the inline errorHtml message instead of
                // handing a bad address to the web view.
                if (URLUtil.isValidUrl(termsUrl)) {
                    termsWebView.loadUrl(termsUrl);
                } else {
                    termsWebView.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8", null);
                }
            }

            termsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(isChecked){
                    termsCheckBox.setError(null);
                }
            });
            submitButton.setOnClickListener(view -> {
                if(!termsCheckBox.isChecked()){
                    termsCheckBox.setError("Required");
                }else if(AppUtils.checkInternet(ApniDukanAchieverVerifyTermsActivity.this,true)) {
                    startActivity(new Intent(ApniDukanAchieverVerifyTermsActivity.this, ApniDukanListActivity.class));
                    // Finishing removes the terms screen from the back stack, so going back from
                    // the list skips it.
                    finish();
                }
            });
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}
