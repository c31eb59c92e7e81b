/*
 * Checks a one-time code for a shop application form and, on a match, submits that form. On
 * creation the form is read as JSON from the ApniDukanFormData preferences. The expected code
 * comes from the OTP intent extra or from a later resend reply, and both values sit in fields that
 * the click listeners and verifyOtp read. The typed code is compared with the stored value on the
 * device, and only a match sends the encrypted form to addApniDukan. On success the stored form is
 * cleared and the success screen takes the place of this one.
 */
package com.ralbevan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.DebouncedClickListener;
import app.common.InputValidator;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.apnidukan.ApniDukanFormModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.UserModel;

public class VerifyApniDukanOtpActivity
        extends BaseActivity {

    /**
     * Each resend click overwrites distributorNo with the session username. regMobile and
     * applicantName must be valid for a resend to be sent, and source holds the from extra.
     */
    public String distributorNo, source, regMobile, applicantName;
    public Context context;
    public TextInputEditText otpField;
    /**
     * Expected code. It stays 0 when the intent has no OTP extra and no resend has succeeded, and
     * verifyOtp rejects every entry while it is 0 or below.
     */
    public int otp;
    public MaterialButton submitButton, resendButton;
    public TextView resendOtpText;
    public LinearLayout otpLayout;
    /**
     * Form parsed from preferences. It supplies applicantName and is also the whole body sent once
     * the code matches.
     */
    public ApniDukanFormModel formData;
    public ApiService apiService;
    public SessionManager deviceHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState,
                    R.layout.activity_verify_apnidukan_otp);

            context = this;
            apiService = AppHelper.getApiService(this);
            deviceHelper = new SessionManager(this);
            otpLayout = findViewById(R.id.layout_otp);
            otpField = findViewById(R.id.et_otp);
            submitButton = findViewById(R.id.btn_submit);
            resendOtpText = findViewById(R.id.tv_resendOtp);
            resendButton = findViewById(R.id.btn_resend_otp);
            // Both the code entry and the resend button start hidden. They become visible only
            // when the intent supplies all three extras checked below.
            resendOtpText.setText("");
            resendButton.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            otpLayout.setVisibility(View.GONE);

            if (getIntent().hasExtra("from")) {
                source = getIntent().getStringExtra("from");
            }

            SharedPreferences formReferences
                    = getSharedPreferences(
                    "ApniDukanFormData",
                    Context.MODE_PRIVATE);
            // Gson returns null for an empty stored string, so formData is null when nothing was
            // saved under the key.
            if (formReferences != null)
                formData = new Gson()
                        .fromJson(formReferences
                                        .getString("ApniDukanFormData", ""),
                                ApniDukanFormModel.class);

            // All three extras must be present. If any one is missing, the screen has no code
            // entry and no resend button, so nothing can be submitted.
            if (getIntent().hasExtra("distno") &&
                    getIntent().hasExtra("RegMobile") &&
                    getIntent().hasExtra("OTP")) {
                distributorNo = getIntent().getStringExtra("distno");
                regMobile = getIntent().getStringExtra("RegMobile");
                otp = getIntent().getIntExtra("OTP", 0);
                // This reads from formData, so a form must already be stored before this screen
                // opens with these extras.
                applicantName = formData.getApplicantName();
                otpLayout.setVisibility(View.VISIBLE);
                resendButton.setVisibility(View.VISIBLE);
            } else {
                otpLayout.setVisibility(View.GONE);
            }

            resendButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // Refreshed from the session on every click and then checked with
                    // isValidAmount next to the mobile check. resendOtp runs only when every value
                    // here passes.
                    distributorNo = String.valueOf(deviceHelper.getUsername());
                    if (applicantName != null &&
                            distributorNo != null &&
                            InputValidator
                                    .isValidAmount(distributorNo) &&
                            regMobile != null && InputValidator
                            .isMobileNumber(regMobile))
                        resendOtp();
                }
            });

            submitButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    try {
                        if (v.getId() == R.id.btn_submit) {
                            if (otpField.getText().toString().trim().equals("")) {
                                otpField.setError("Required");
                            } else {
                                if (AppUtils.checkInternet(VerifyApniDukanOtpActivity.this, true)) {
                                    verifyOtp(otpField.getText().toString());
                                }
                            }
                        }
                    } catch (Exception e) {
                        AppHelper.reportBug(getApplicationContext(), e);
                    }
                }
            });
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Requests a fresh code for the stored applicant name and mobile, sent encrypted in a
     * UserModel with the name in the PAN field. A reply whose check parses to a positive number
     * replaces the expected code, so the earlier code stops matching.
     */
    public void resendOtp() {
        if (applicantName != null && regMobile != null
                && InputValidator.isMobileNumber(regMobile)) {
            UserModel userModel = new UserModel();
            userModel.setPAN(applicantName);
            userModel.setMobile(regMobile);

            String jsonString = new Gson().toJson(userModel);

            ApiRequestModel apiRequestModel = new ApiRequestModel();
            apiRequestModel.setRequest(AppUtils.encrypt(this, jsonString));
            try {
                if (AppUtils.checkInternet(this, Boolean.TRUE)) {
                    new ApiCaller(this, apiService.sendOtpApniDukan(apiRequestModel), new ApiCaller.ResultListener() {
                        @Override
                        public void handleResult(String result) {
                            try {
                                ResponseModel responseModel = new Gson().fromJson(result, ResponseModel.class);
                                // A missing or empty check goes to the last branch, which shows
                                // the reply message or a generic retry text.
                                if (responseModel != null && responseModel.getCheck() != null && !responseModel.getCheck().isEmpty()) {
                                    // The check is parsed as a double and then truncated, so a
                                    // reply of "4821.0" sets otp to 4821. A reply of "0" or "-1"
                                    // keeps the old code and only shows the message.
                                    if (Double.valueOf(responseModel.getCheck()).intValue() > 0) {
                                        otp = Double.valueOf(responseModel.getCheck()).intValue();
                                        // The button is hidden after one successful resend, so
                                        // another resend needs the screen to be opened again.
                                        resendButton.setVisibility(View.GONE);
                                        Toast.makeText(VerifyApniDukanOtpActivity.this,
                                                responseModel.getMessage(), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(VerifyApniDukanOtpActivity.this,
                                                responseModel.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(VerifyApniDukanOtpActivity.this,
                                            responseModel != null && responseModel.getMessage() != null
                                                    ? responseModel.getMessage() : "Please Try Again !!!",
                                            Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                AppHelper.reportBug(getApplicationContext(), e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }
        } else {
            Toast.makeText(this, "Invalid Mobile Number",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Receives the raw field text. The parameter shadows the otp field, so this.otp is the
     * expected code.
     */
    public void verifyOtp(String otp) {
        try {
            // A non-numeric entry, an expected code of 0 or less, or a mismatch clears the field
            // and marks it as incorrect. An entry too large for int makes Integer.valueOf throw,
            // and the outer catch reports that without touching the field.
            if (AppUtils.checkInternet(context, Boolean.TRUE)) {
                // The entered code is compared with the OTP received through the intent or a resend
                if (!InputValidator.isNumeric(otp) ||
                        (this.otp <= 0 || this.otp != Integer.valueOf(otp))) {
                    otpField.setText("");
                    otpField.setError("Incorrect OTP");
                } else {
                    otpField.setText(otp);

                    // The whole stored form is the request body, and the code itself is not sent.
                    String request = new Gson().toJson(formData);

                    ApiRequestModel apiRequestModel = new ApiRequestModel();
                    apiRequestModel.setRequest(AppUtils.encrypt(this, request));

                    try {
                        if (AppUtils.checkInternet(this, Boolean.TRUE)) {
                            new ApiCaller(this, apiService.addApniDukan(apiRequestModel), new ApiCaller.ResultListener() {
                                @Override
                                public void handleResult(String result) {
                                    try {
                                        ResponseModel model = new Gson().fromJson(result, ResponseModel.class);
                                        // Success needs a check that parses to a positive number.
                                        // Any other reply shows the server message in an alert, or
                                        // a generic retry text when the message is empty, and
                                        // leaves the form stored for another try.
                                        if (model != null && model.getCheck() != null
                                                && Double.valueOf(model.getCheck()).intValue() > 0) {
                                            Toast.makeText(VerifyApniDukanOtpActivity.this,
                                                    model.getMessage(), Toast.LENGTH_LONG).show();
                                            SharedPreferences.Editor formReferences
                                                    = context
                                                    .getSharedPreferences("ApniDukanFormData", Context.MODE_PRIVATE)
                                                    .edit();
                                            // The saved form is cleared before leaving, so the
                                            // form flow starts empty next time. commit writes
                                            // synchronously, so the clear is finished before the
                                            // next screen starts.
                                            formReferences.clear();
                                            formReferences.commit();

                                            // The server message is passed on as the message
                                            // extra. finish then removes this screen from the back
                                            // stack.
                                            startActivity(new Intent(VerifyApniDukanOtpActivity.this
                                                    , ApniDukanSuccessActivity.class)
                                                    .putExtra("message", model.getMessage())
                                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                            finish();
                                        } else if (model != null && model.getMessage() != null
                                                && !model.getMessage().isEmpty()) {
                                            AppUtils
                                                    .showAlert(VerifyApniDukanOtpActivity.this, "Message", model.getMessage(), Boolean.FALSE);
                                        } else {
                                            AppUtils.showAlert(VerifyApniDukanOtpActivity.this, "Message",
                                                    "Please Try Again !!!", Boolean.FALSE);
                                        }
                                    } catch (Exception e) {
                                        AppHelper.reportBug(getApplicationContext(), e);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        AppHelper.reportBug(getApplicationContext(), e);
                    }
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(context, e);
        }
    }
}
