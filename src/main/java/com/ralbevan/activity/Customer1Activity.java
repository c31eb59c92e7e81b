/*
 * First step of a mobile-number flow. The entered number is checked locally, then checked on the
 * server for an existing registration, then used to request an OTP. The two requests are chained:
 * the OTP request is sent only from the first request's callback, and only when the number exists.
 * When the OTP reply holds a usable code, Customer2Activity is started with the number, the code
 * and any forwarded from extra, and this screen finishes.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.callback.BaseActivity;
import app.api.ApiCaller;
import app.api.ApiService;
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

public class Customer1Activity extends BaseActivity implements View.OnClickListener {
    public TextInputEditText mobileInput;
    public MaterialButton nextButton;
    /**
     * Set to false when the server reports the number unknown and to true when it exists; nothing
     * in this class reads it.
     */
    public boolean mobileVerified = false;

    public ApiService apiService;
    public String mobileNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer1);
        mobileInput = findViewById(R.id.cst_et_mobile);
        nextButton = findViewById(R.id.cst_btn_next);
        apiService = AppHelper.getApiService(this);
        AppUtils.checkInternet(Customer1Activity.this, true);
        nextButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cst_btn_next:
                // A blank value (after trimming) gets a Required error; otherwise the raw,
                // untrimmed text goes to InputValidator.isMobileNumber before any request is made.
                mobileNumber = mobileInput.getText().toString();
                if (mobileNumber.trim().equals("")) {
                    mobileInput.setError("Required");
                }

                else {
                    if(!InputValidator.isMobileNumber(mobileInput.getText().toString())){
                        mobileInput.setText("");
                        mobileInput.setError("Invalid Mobile Number");
                        AppUtils.showAlert(Customer1Activity.this, "Message", "Invalid Mobile Number", false);
                    }else {
                        UserModel model = new UserModel();
                        model.setMobile(mobileInput.getText().toString());
                        String jsonData = new Gson().toJson(model);


                        ApiRequestModel apiRequest = new ApiRequestModel();
                        // Only the mobile number goes into the UserModel; its JSON is encrypted by
                        // AppUtils.encrypt and wrapped as the request.
                        apiRequest.setRequest(AppUtils.encrypt(this, jsonData));

                        try {
                            if (AppUtils.checkInternet(Customer1Activity.this, true)) {

                                new ApiCaller(this, apiService.isCustMobileNoAlreadyExists(apiRequest), new ApiCaller.ResultListener() {
                                    @Override
                                    public void handleResult(String result) {
                                        try {
                                            ResponseModel responseModel = new Gson().fromJson(result, ResponseModel.class);
                                            // isExists false means the server does not know the
                                            // number: the field is cleared, the server's own
                                            // message is shown, and no OTP is requested.
                                            if (!responseModel.isExists()) {
                                                mobileVerified = false;
                                                mobileInput.setText("");
                                                mobileInput.setError("Try Again !");
                                                AppUtils.showAlert(Customer1Activity.this, "Message", responseModel.getMessage(), false);
                                            } else {
                                                mobileVerified = true;

                                                // The number is read from the field again and
                                                // encrypted again for the OTP request, instead of
                                                // reusing the first request object.
                                                UserModel model = new UserModel();
                                                model.setMobile(mobileInput.getText().toString());
                                                String jsonData = new Gson().toJson(model);

                                                ApiRequestModel apiRequest = new ApiRequestModel();
                                                apiRequest.setRequest(AppUtils.encrypt(Customer1Activity.this, jsonData));
                                                try {
                                                    if (AppUtils.checkInternet(Customer1Activity.this, true)) {
                                                        // This code runs inside an anonymous listener, so
                                                        // getApiService fetches the activity's apiService,
                                                        // the same instance set in onCreate.
                                                        new ApiCaller(Customer1Activity.this, getApiService(Customer1Activity.this).getOtp(apiRequest), new ApiCaller.ResultListener() {
                                                            @Override
                                                            public void handleResult(String result) {
                                                                try {
                                                                    ResponseModel responseModel = new Gson().fromJson(result, ResponseModel.class);
                                                                    // The code arrives as a numeric string, is parsed as
                                                                    // a double and then truncated, so "4821.0" gives
                                                                    // 4821. A null value leaves the user on this screen,
                                                                    // a non-numeric string throws into reportBug, and -1
                                                                    // means no navigation.
                                                                    String checkOTP = responseModel.getCheck();
                                                                    if(!(checkOTP == null)){
                                                                        int OTP = Double.valueOf(checkOTP).intValue();
                                                                        if (OTP != -1) {
                                                                            if (AppUtils.checkInternet(Customer1Activity.this, true)) {
                                                                                // A from extra from the launching intent is passed
                                                                                // on unchanged, so the next screen knows where the
                                                                                // flow began.
                                                                                if(getIntent().hasExtra("from")){
                                                                                    String from = getIntent().getStringExtra("from");

                                                                                    startActivity(new Intent(Customer1Activity.this, Customer2Activity.class).putExtra("from",from)
                                                                                            .putExtra("MobileNo", mobileInput.getText().toString()).putExtra("OTP", OTP));
                                                                                }else {
                                                                                    startActivity(new Intent(Customer1Activity.this, Customer2Activity.class)
                                                                                            .putExtra("MobileNo", mobileInput.getText().toString()).putExtra("OTP", OTP));
                                                                                }

                                                                                // finish removes this screen, so going back from the
                                                                                // OTP screen does not return to number entry.
                                                                                finish();
                                                                            }
                                                                        }

                                                                    }


                                                                } catch (Exception ex) {
                                                                    AppHelper.reportBug(getApplicationContext(),ex);
                                                                }
                                                            }
                                                        });
                                                    }
                                                } catch (Exception ex) {
                                                    AppHelper.reportBug(getApplicationContext(),ex);
                                                }
                                            }
                                        } catch (Exception ex) {
                                            AppHelper.reportBug(getApplicationContext(),ex);
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            AppHelper.reportBug(getApplicationContext(),ex);
                        }

                    }
                }
                break;
        }
    }

    /**
     * Static accessor for the activity's apiService field, which is null until onCreate has set
     * it.
     */
    public static ApiService getApiService(Customer1Activity customer1Activity) {
        return customer1Activity.apiService;
    }
}
