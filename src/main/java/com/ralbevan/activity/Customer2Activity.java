/*
 * Second step of customer sign-up: checks the OTP the user types against the OTP and mobile number
 * handed over in the launching intent, then sends both to the server as encrypted JSON for
 * confirmation. onCreate reads the extras and wires the Next button. onClick rejects an empty
 * field and calls verifyOtp. On a local match verifyOtp builds the request, and when the server
 * answers with check "true" it opens Customer3Activity with the mobile number and closes this
 * screen. The fields set in onCreate are shared state that verifyOtp and its callback read later.
 */
package com.ralbevan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.BaseActivity;
import app.api.ApiCaller;
import app.rcm.helper.AppHelper;

import app.common.AppUtils;
import app.common.InputValidator;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.UserModel;

public class Customer2Activity extends BaseActivity implements View.OnClickListener {

    public TextInputEditText etotp;
    public MaterialButton nextButton;
    public Context context;

    /**
     * Left at 0 unless onCreate finds both extras; verifyOtp treats 0 or less as no OTP and
     * rejects every entry.
     */
    public int otpFromIntent;
    public String mobileFromIntent;

    // Compares the entered OTP with the one passed in the intent, then confirms it with the server.
    public void verifyOtp(String entereOtp) {
        try {
            if (AppUtils.checkInternet(context, true)) {
                // The short-circuit order matters: Integer.valueOf runs only after isNumeric
                // passes and a positive OTP exists. Example: with OTP 4821 from the intent, entry
                // "4821" matches and "4820" goes to the else branch. A numeric string too large
                // for an int makes valueOf throw NumberFormatException, and the catch below turns
                // that into the same mismatch error.
                if (InputValidator.isNumeric(entereOtp) && otpFromIntent > 0 && otpFromIntent == Integer.valueOf(entereOtp)) {
                    etotp.setText(entereOtp);
                    UserModel userModel = new UserModel();
                    userModel.setMobile(mobileFromIntent);
                    userModel.setOTP(otpFromIntent);
                    String otpInString = new Gson().toJson(userModel);

                    ApiRequestModel apiRequestModel = new ApiRequestModel();
                    apiRequestModel.setRequest(AppUtils.encrypt(context, otpInString));
                    new ApiCaller(context, AppHelper.getApiService(context).verifyOtp(apiRequestModel), new ApiCaller.ResultListener() {
                        @Override
                        public void handleResult(String output) {
                            try {
                                ResponseModel responseModel = new Gson().fromJson(output, ResponseModel.class);
                                // Only a check value equal to "true", ignoring case, moves on;
                                // null or any other value leaves the user on this screen with no
                                // message.
                                if (responseModel.getCheck() != null && responseModel.getCheck().equalsIgnoreCase("true")) {
                                    // The optional "from" extra is passed along unchanged so the
                                    // next screen sees the same origin; MobileNo is forwarded in
                                    // both branches.
                                    if (((AppCompatActivity) context).getIntent().hasExtra("from")) {
                                        String from = ((AppCompatActivity) context).getIntent().getStringExtra("from");
                                        context.startActivity(new Intent(context, Customer3Activity.class).putExtra("from", from).putExtra("MobileNo", mobileFromIntent));
                                    } else {
                                        context.startActivity(new Intent(context, Customer3Activity.class).putExtra("MobileNo", mobileFromIntent));
                                    }
                                    ((AppCompatActivity) context).finish();
                                }
                            } catch (Exception e) {
                                AppHelper.reportBug(context, e);
                            }
                        }
                    });
                } else {
                    etotp.setText("");
                    etotp.setError("OTP not matched");
                }
            }
        } catch (NumberFormatException e) {
            etotp.setText("");
            etotp.setError("OTP not matched");
        } catch (Exception e) {
            AppHelper.reportBug(context, e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.cst_btn_next: {
                    if (etotp.getText().toString().trim().equals(""))
                        etotp.setError("Required");
                    else {
                        if (AppUtils.checkInternet(this, true)) {
                            verifyOtp(etotp.getText().toString());
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_customer2);

            // Kept as a field because verifyOtp and its result callback cast it back to
            // AppCompatActivity to read the intent and finish the screen.
            context = Customer2Activity.this;
            etotp = findViewById(R.id.cst_et_otp);
            nextButton = findViewById(R.id.cst_btn_next);

            // Both extras are required; with either missing, the mobile stays null and the OTP
            // stays 0, so every entry is reported as not matched.
            if (getIntent().hasExtra("MobileNo") && getIntent().hasExtra("OTP")) {
                mobileFromIntent = getIntent().getStringExtra("MobileNo");
                otpFromIntent = getIntent().getIntExtra("OTP", 0);
            }

            nextButton.setOnClickListener(this);
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}
