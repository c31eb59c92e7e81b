/*
 * Acts as a menu with three buttons, each opening one Apni Dukan screen: the video that leads to
 * the form, OTP verification, or the achiever terms page. Each button checks for a connection
 * first and does nothing when AppUtils.checkInternet reports none. This screen is not finished, so
 * back returns here.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.os.Bundle;

import app.callback.BaseActivity;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;

import com.google.android.material.button.MaterialButton;
import com.ralbevan.R;

public class ApniDukanActivity extends BaseActivity {

    public MaterialButton formButton, verifyButton, achieverVerifyButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState,R.layout.activity_apni_dukan);

            formButton = findViewById(R.id.btn_form);
            verifyButton = findViewById(R.id.btn_verify);
            achieverVerifyButton = findViewById(R.id.btn_achiever_verify);

            // The form path goes through ApniDukanVideoActivity, which forwards to the application
            // form when the video ends or is skipped.
            formButton.setOnClickListener(v -> {
                if(AppUtils.checkInternet(ApniDukanActivity.this,true)){
                    startActivity(new Intent(ApniDukanActivity.this,ApniDukanVideoActivity.class));
                }
            });

            verifyButton.setOnClickListener(v -> {
                if(AppUtils.checkInternet(ApniDukanActivity.this,true)) {
                    startActivity(new Intent(ApniDukanActivity.this, VerifyApniDukanOtpActivity.class));
                }
            });

            achieverVerifyButton.setOnClickListener(v -> {
                if(AppUtils.checkInternet(ApniDukanActivity.this,true)) {
                    startActivity(new Intent(ApniDukanActivity.this, ApniDukanAchieverVerifyTermsActivity.class));
                }
            });

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}
