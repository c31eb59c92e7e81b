/*
 * Checks the code sent for a password reset and, on a match, asks the server to confirm it before
 * moving to the reset screen. The user id and expected code come only from intent extras. No
 * resend exists, so a missing or zero OTP extra means every entry is rejected. After confirmation
 * the user id is passed to ResetPasswordActivity and this screen closes.
 */
package com.ralbevan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiCaller;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.InputValidator;
import app.rcm.helper.AppHelper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.UserModel;

public class VerifyForgetPassOtpActivity
        extends BaseActivity implements View.OnClickListener {

    public String userId;
    public Context context;
    public TextInputEditText otpField;
    /**
     * Expected code from the OTP extra, or 0 when the extra is absent.
     */
    public int otp;
    public MaterialButton nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState,
                    R.layout.activity_verify_forget_pass_otp);

            context = this;
            otpField = findViewById(R.id.cst_et_otp);
            nextButton = findViewById(R.id.cst_btn_next);

            if (getIntent().hasExtra("UserID") &&
                    getIntent().hasExtra("OTP")) {
                userId = getIntent().getStringExtra("UserID");
                otp = getIntent().getIntExtra("OTP", 0);
            }

            nextButton.setOnClickListener(this);
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Blank input only marks the field. The connection is checked here and again inside
            // verifyOtp.
            if (view.getId() == R.id.cst_btn_next) {
                if (otpField.getText().toString().trim().equals("")) {
                    otpField.setError("Required");
                } else {
                    if (AppUtils.checkInternet(this, true)) {
                        verifyOtp(otpField.getText().toString());
                    }
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * The parameter is the typed text and shadows the otp field, so this.otp is the expected code.
     */
    public void verifyOtp(String otp) {
        try {
            // A non-numeric or mismatched entry, or an expected code of 0 or less, clears the
            // field and marks it. An entry beyond int range makes Integer.valueOf throw, and the
            // error is only reported.
            if (AppUtils.checkInternet(context, Boolean.TRUE)) {
                // The entered code is compared with the OTP received through the intent
                if (!InputValidator.isNumeric(otp) ||
                        (this.otp <= 0 || this.otp != Integer.valueOf(otp))) {
                    otpField.setText("");
                    otpField.setError("Incorrect OTP");
                } else {
                    otpField.setText(otp);

                    // The user id is sent in the mobile field of UserModel, together with the
                    // expected code.
                    UserModel userModel = new UserModel();
                    userModel.setMobile(userId);
                    userModel.setOTP(this.otp);

                    String request = new Gson().toJson(userModel);

                    ApiRequestModel apiRequestModel = new ApiRequestModel();
                    apiRequestModel.setRequest(AppUtils.encrypt(context, request));

                    try {
                        if (AppUtils.checkInternet(context, Boolean.TRUE)) {
                            new ApiCaller(context,
                                    AppHelper.getApiService(context)
                                            .verifyForgetPasswordOtp(apiRequestModel),
                                    new ApiCaller.ResultListener() {
                                        @Override
                                        public void handleResult(String result) {
                                            try {
                                                ResponseModel responseModel = new Gson()
                                                        .fromJson(result, ResponseModel.class);
                                                // Only a check equal to "true", in any letter case,
                                                // moves on. Any other reply leaves the screen
                                                // unchanged with no message, and a reply without a
                                                // check throws and is reported.
                                                if (responseModel.getCheck().equalsIgnoreCase("true")) {
                                                    // The user id goes on as the UserID extra. context
                                                    // is this activity, so the cast used to close it
                                                    // holds.
                                                    context.startActivity(new Intent(context,
                                                            ResetPasswordActivity.class)
                                                            .putExtra("UserID", userId));
                                                    ((AppCompatActivity) context).finish();
                                                }
                                            } catch (Exception e) {
                                                AppHelper.reportBug(context, e);
                                            }
                                        }
                                    });
                        }
                    } catch (Exception e) {
                        AppHelper.reportBug(context, e);
                    }
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(context, e);
        }
    }

}
