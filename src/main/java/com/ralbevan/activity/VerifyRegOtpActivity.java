/*
 * Checks the code sent to a mobile number during registration and, on a match, submits the stored
 * registration form. The form is read as JSON from the RegFormData preferences. The expected code
 * comes from the OTP intent extra or a resend reply, and the listeners and verifyOtp share both
 * through fields. The submit button is disabled while the form is sent and enabled again on each
 * failure path. A reply with a positive reference number clears the saved form, plus the offline
 * form when the screen came from OfflineKyc, and then opens the success screen with that number.
 */
package com.ralbevan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.DebouncedClickListener;
import app.common.InputValidator;
import app.rcm.helper.AppHelper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.UserModel;
import com.ralbevan.model.registration.RegistrationFormModel;

public class VerifyRegOtpActivity
        extends BaseActivity {

    /**
     * source holds the from extra. It decides the success label and which stored forms are
     * cleared.
     */
    public String regMobile, source;
    public Context context;
    public TextInputEditText otpField;
    /**
     * Expected code from the OTP extra or a resend reply. It is 0 when neither supplied one, and
     * verifyOtp then rejects every entry.
     */
    public int otp;
    public MaterialButton submitButton, resendButton;
    public TextView resendOtpText;
    /**
     * Parsed from preferences and sent whole as the request body once the code matches. It is null
     * when nothing was saved, because Gson returns null for an empty string.
     */
    public RegistrationFormModel regFormData;
    public ApiService apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState,
                    R.layout.activity_verify_reg_otp);

            context = this;
            apiService = AppHelper.getApiService(this);
            otpField = findViewById(R.id.et_otp);
            submitButton = findViewById(R.id.btn_submit);
            resendOtpText = findViewById(R.id.tv_resendOtp);
            resendButton = findViewById(R.id.btn_resend_otp);
            resendOtpText.setText("");
            // The resend button stays hidden unless the intent supplies both RegMobile and OTP.
            resendButton.setVisibility(View.GONE);
            submitButton.setEnabled(true);

            SharedPreferences formReferences
                    = getSharedPreferences(
                    "RegFormData",
                    Context.MODE_PRIVATE);
            if (formReferences != null)
                regFormData = new Gson()
                        .fromJson(formReferences
                                        .getString("RegFormData", ""),
                                RegistrationFormModel.class);

            // Without both extras, regMobile stays null, so resend does nothing, and otp stays 0,
            // so every entry is rejected.
            if (getIntent().hasExtra("RegMobile") &&
                    getIntent().hasExtra("OTP")) {
                regMobile = getIntent().getStringExtra("RegMobile");
                otp = getIntent().getIntExtra("OTP", 0);
                resendButton.setVisibility(View.VISIBLE);
            }
            if (getIntent().hasExtra("from")) {
                source = getIntent().getStringExtra("from");
            }

            resendButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // The mobile is checked here and again inside resendOtp. Only resendOtp shows
                    // the invalid number toast, so an invalid number here is ignored without a
                    // message.
                    if (regMobile != null &&
                            InputValidator.isMobileNumber(regMobile)) {
                        resendOtp();
                    }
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
                                if (AppUtils.checkInternet(VerifyRegOtpActivity.this, true)) {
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
     * Requests a new code for regMobile, sending the mobile encrypted with the fixed text RESEND
     * in the PAN field. Any check other than -1 becomes the new expected code.
     */
    public void resendOtp() {
        if (regMobile != null && InputValidator.isMobileNumber(regMobile)) {
            UserModel userModel = new UserModel();
            userModel.setMobile(regMobile);
            userModel.setPAN("RESEND");

            String jsonString = new Gson().toJson(userModel);

            ApiRequestModel apiRequestModel = new ApiRequestModel();
            apiRequestModel.setRequest(AppUtils.encrypt(this, jsonString));
            try {
                if (AppUtils.checkInternet(this, Boolean.TRUE)) {
                    new ApiCaller(this, apiService.sendOtpRegMobile(apiRequestModel), new ApiCaller.ResultListener() {
                        @Override
                        public void handleResult(String result) {
                            try {
                                ResponseModel responseModel
                                        = new Gson().fromJson(result, ResponseModel.class);
                                String response = responseModel.getCheck();
                                if (response != null &&
                                        Double.valueOf(response).intValue() != -1) {
                                    // One successful resend hides the button, and submit is made
                                    // usable again for the new code.
                                    resendButton.setVisibility(View.GONE);
                                    submitButton.setEnabled(true);
                                    submitButton.setClickable(true);
                                    otp = Double.valueOf(response).intValue();
                                    Toast.makeText(VerifyRegOtpActivity.this,
                                            responseModel.getMessage(), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(VerifyRegOtpActivity.this,
                                            "Invalid Mobile Number", Toast.LENGTH_LONG).show();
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
     * The parameter is the typed text and shadows the otp field, so this.otp is the expected code.
     */
    public void verifyOtp(String otp) {
        try {
            // A non-numeric or mismatched entry, or an expected code of 0 or less, clears the
            // field and marks it. An entry beyond int range makes Integer.valueOf throw, and the
            // outer catch only reports it.
            if (AppUtils.checkInternet(context, Boolean.TRUE)) {
                // The entered code is compared with the OTP received through the intent or a resend
                if (!InputValidator.isNumeric(otp) ||
                        (this.otp <= 0 || this.otp != Integer.valueOf(otp))) {
                    otpField.setText("");
                    otpField.setError("Incorrect OTP");
                } else {
                    otpField.setText(otp);

                    // The whole stored form is the body, and the code itself is not sent.
                    String request = new Gson().toJson(regFormData);

                    ApiRequestModel apiRequestModel = new ApiRequestModel();
                    apiRequestModel.setRequest(AppUtils.encrypt(context, request));

                    // A null or empty encryption result sends nothing, shows no message and leaves
                    // submit enabled.
                    if (apiRequestModel.getRequest() != null
                            && !apiRequestModel.getRequest().isEmpty())
                        try {
                            if (AppUtils.checkInternet(context, Boolean.TRUE)) {
                                // Submit is disabled before the call so repeated taps cannot send
                                // the form twice while a reply is pending. Every failure path
                                // below turns it back on.
                                submitButton.setEnabled(false);
                                submitButton.setClickable(false);

                                new ApiCaller(context,
                                        AppHelper.getApiService(context)
                                                .submitRegistrationForm(apiRequestModel),
                                        new ApiCaller.ResultListener() {
                                            @Override
                                            public void handleResult(String result) {
                                                try {
                                                    ResponseModel responseModel
                                                            = new Gson()
                                                            .fromJson(result, ResponseModel.class);
                                                    // A positive reference number is the only sign of
                                                    // success. Any message is ignored on this path.
                                                    if (responseModel.getRefNo() > 0) {
                                                        submitButton.setEnabled(false);
                                                        submitButton.setClickable(false);
                                                        // The registration form is cleared with a
                                                        // synchronous commit before leaving, so the next
                                                        // registration starts empty.
                                                        SharedPreferences.Editor formReferences
                                                                = context
                                                                .getSharedPreferences("RegFormData", Context.MODE_PRIVATE)
                                                                .edit();
                                                        formReferences.clear();
                                                        formReferences.commit();

                                                        Intent regSuccessIntent = new Intent(context, RegistrationSuccessActivity.class);
                                                        regSuccessIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        // The label starts as OfflineKyc and becomes EREG
                                                        // unless source matches OfflineKyc ignoring case.
                                                        // Only the OfflineKyc case also clears
                                                        // OfflineRegFormData.
                                                        String from = "OfflineKyc";
                                                        if (source != null && !source.isEmpty() && source.equalsIgnoreCase("OfflineKyc")) {
                                                            SharedPreferences formReference
                                                                    = context
                                                                    .getSharedPreferences("OfflineRegFormData",
                                                                            Context.MODE_PRIVATE);
                                                            if (formReference != null) {
                                                                SharedPreferences.Editor editor = formReference.edit();
                                                                editor.clear();
                                                                editor.commit();
                                                            }
                                                        } else {
                                                            from = "EREG";
                                                        }
                                                        regSuccessIntent.putExtra("from", from);
                                                        // The reference number is sent as a string in the
                                                        // Ref extra, for example "1042" for a reply of 1042.
                                                        regSuccessIntent.putExtra("Ref", String.valueOf(responseModel.getRefNo()));
                                                        context.startActivity(regSuccessIntent);
                                                        ((AppCompatActivity) context).finish();
                                                    } else if (responseModel.getMessage() != null && !responseModel.getMessage().isEmpty()) {
                                                        // A reply without a positive reference re-enables
                                                        // submit and shows the server message, or a generic
                                                        // retry text when none came.
                                                        submitButton.setEnabled(true);
                                                        submitButton.setClickable(true);
                                                        AppUtils.showAlert(context, "Message", responseModel.getMessage(), Boolean.FALSE);
                                                    } else {
                                                        submitButton.setEnabled(true);
                                                        submitButton.setClickable(true);
                                                        AppUtils.showAlert(context, "Message", "Please Try Again !!!", Boolean.FALSE);
                                                    }
                                                } catch (Exception e) {
                                                    // A reply that cannot be parsed also re-enables
                                                    // submit so the user can try again.
                                                    submitButton.setEnabled(true);
                                                    submitButton.setClickable(true);
                                                    AppHelper.reportBug(context, e);
                                                }
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            submitButton.setEnabled(true);
                            submitButton.setClickable(true);
                            AppHelper.reportBug(context, e);
                        }
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(context, e);
        }
    }

}
