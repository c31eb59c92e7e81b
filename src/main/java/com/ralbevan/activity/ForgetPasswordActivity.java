/*
 * Takes a numeric user id and, depending on the "from" extra, asks the server for one of three
 * things. "AccountOpen" requests account-opening details, "FeedPAN" requests PAN details, and any
 * other or missing value requests a forgot-password OTP. Each request serialises a UserModel with
 * Gson, encrypts it with AppUtils.encrypt, wraps it in ApiRequestModel and sends it through
 * ApiCaller, whose callback parses the reply. The two detail flows save the returned list in the
 * "objDistDetail" preferences and then open AccountOpenActivity or FeedPanActivity with the
 * "UserID" extra, while the OTP flow opens VerifyForgetPassOtpActivity.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.InputValidator;
import app.rcm.helper.AppHelper;

import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.UserModel;
import com.ralbevan.model.registration.SponsorInfoModel;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    public boolean pendingCheck = false;
    public com.google.android.material.textfield.TextInputEditText userEditText;
    public com.google.android.material.textfield.TextInputLayout inputLayoutUser;
    public com.google.android.material.button.MaterialButton btnCheckUserId;
    public ApiService apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The result of the connectivity check here is not used, so the screen opens even when
        // offline and each request checks again. The click listener is attached only if the button
        // exists in the layout.
        try {
            super.onCreate(savedInstanceState, R.layout.activity_forget_password);
            userEditText = findViewById(R.id.et_userid);
            inputLayoutUser=findViewById(R.id.input_layout_user);
            btnCheckUserId = findViewById(R.id.btn_check_userid);
            apiService = AppHelper.getApiService(this);

            AppUtils.checkInternet(this, true);
            if (btnCheckUserId != null) {
                btnCheckUserId.setOnClickListener(this);
            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    @Override
    public void onClick(View view) {
        // Clears the previous error first, so an id that is now valid does not keep the old
        // message.
        inputLayoutUser.setError(null);
        try {
            if (view.getId() == R.id.btn_check_userid) {
                String userId = userEditText.getText().toString();
                // Blank input shows "User Id is Required", and input failing
                // InputValidator.isValidAmount shows "Enter Valid User Id". Only then is the
                // "from" extra read to choose the request; a missing extra becomes an empty string
                // and falls to the forgot-password branch.
                if (userId.trim().equals("")) {
                    inputLayoutUser.setError("User Id is Required");
                } else if (!InputValidator.isValidAmount(userId.trim())) {
                    inputLayoutUser.setError("Enter Valid User Id");
                } else {
                    String from="";
                    if (getIntent().hasExtra("from")) {
                        from = getIntent().getStringExtra("from");

                    }
                    if (from.equalsIgnoreCase("AccountOpen")){
                        sendOtpForAccountOpen();
                    }else if (from.equalsIgnoreCase("FeedPAN")){
                        sendOtpForFeedPan();
                    }else {
                        //Forgot Password
                        try {
                            if (AppUtils.checkInternet(this, true)) {
                                UserModel userModel = new UserModel();
                                // If the trimmed id is not a whole number, Long.valueOf throws and
                                // the catch reports it, so no request is sent.
                                userModel.setUserId(Long.valueOf(userEditText.getText().toString().trim()));
                                Gson gson = new Gson();
                                String json = gson.toJson(userModel); // converting model class object into json string;
                                ApiRequestModel requestModel = new ApiRequestModel();
                                requestModel.setRequest(AppUtils.encrypt(this, json)); // wrap request with single model
                                new ApiCaller(this, apiService.getForgetPasswordOtp(requestModel), new ApiCaller.ResultListener() {
                                    @Override
                                    public void handleResult(String result) {
                                        try {
                                            Gson gson = new Gson();
                                            ResponseModel responseModel = gson.fromJson(result, ResponseModel.class);
                                            String check = responseModel.getCheck();
                                            // check is parsed through Double and truncated to an
                                            // int, so "4821.0" gives 4821. Null or -1 means the id
                                            // was rejected; any other value is passed on as the
                                            // "OTP" extra. Text that is not a number makes
                                            // Double.valueOf throw, which the catch reports.
                                            if (check == null || Double.valueOf(check).intValue() == -1) {
                                                AppUtils.showAlert(ForgetPasswordActivity.this, "Message", "Invalid User ID", Boolean.FALSE);
                                            } else {
                                                // Connectivity is checked again before moving on; if
                                                // it fails, the user stays on this screen.
                                                if (AppUtils.checkInternet(ForgetPasswordActivity.this, true)) {
                                                    startActivity(new Intent(ForgetPasswordActivity.this, VerifyForgetPassOtpActivity.class)
                                                            .putExtra("UserID", userEditText.getText().toString().trim())
                                                            .putExtra("OTP", Double.valueOf(check).intValue()));
                                                    finish();
                                                }
                                            }
                                        } catch (Exception ex) {
                                            AppHelper.reportBug(getApplicationContext(), ex);
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            AppHelper.reportBug(getApplicationContext(), ex);
                        }

                    }
                }
            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * Sends the id as DirectSellerId for account opening. The request is built before the try, so
     * a non-numeric id throws out of this method and is reported by the catch in onClick.
     */
    public final void sendOtpForAccountOpen(){
        UserModel userModel = new UserModel();
        userModel.setDirectSellerId(Long.valueOf(userEditText.getText().toString().trim()));
        Gson gson = new Gson();
        String json = gson.toJson(userModel); // converting model class object into json string;
        ApiRequestModel requestModel = new ApiRequestModel();
        requestModel.setRequest(AppUtils.encrypt(this, json)); // wrap request with single model
        try {
            if (AppUtils.checkInternet(this, true))
                new ApiCaller(this, apiService.getAccountOpen(requestModel), new ApiCaller.ResultListener() {

                    @Override
                    public void handleResult(String result) {
                        try {
                            Gson gson = new Gson();
                            SponsorInfoModel responseModel = gson.fromJson(result, SponsorInfoModel.class);
                            // A non-blank server message is shown as an alert even if details were
                            // also returned; only an empty message with a non-empty details list
                            // counts as success.
                            if (responseModel.getMessage() != null && !responseModel.getMessage().trim().isEmpty()) {
                                AppUtils.showAlert(ForgetPasswordActivity.this, "Message", responseModel.getMessage(), Boolean.FALSE);
                            } else if (responseModel.getDetails() != null && responseModel.getDetails().size() > 0) {
                                // Earlier preference content is cleared and the list is stored as
                                // JSON with commit, which writes synchronously, so the next
                                // activity can read it as soon as it starts.
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("objDistDetail", MODE_PRIVATE).edit();
                                editor.clear();
                                editor.putString("objDistDetail", gson.toJson(responseModel.getDetails()));
                                editor.commit();
                                Intent intent = new Intent(new Intent(ForgetPasswordActivity.this, com.ralbevan.activity.AccountOpenActivity.class)
                                        .putExtra("UserID", userEditText.getText().toString().trim()));
                                startActivity(intent);
                                finish();

                            } else {
                                // Reached when the reply has neither a message nor any details.
                                AppUtils.showAlert(ForgetPasswordActivity.this, "Message", "Please Try Again !!!", Boolean.FALSE);
                            }

                        } catch (Exception ex) {
                            AppHelper.reportBug(getApplicationContext(), ex);
                        }

                    }
                });
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }


    /**
     * Follows the same request and reply handling as sendOtpForAccountOpen, but calls getPanFeeded
     * and opens FeedPanActivity, which reads the stored list and shows its first entry as the
     * name.
     */
    public final void sendOtpForFeedPan(){
        UserModel userModel = new UserModel();
        userModel.setDirectSellerId(Long.valueOf(userEditText.getText().toString().trim()));
        Gson gson = new Gson();
        String json = gson.toJson(userModel); // converting model class object into json string;
        ApiRequestModel requestModel = new ApiRequestModel();
        requestModel.setRequest(AppUtils.encrypt(this, json)); // wrap request with single model
        try {
            if (AppUtils.checkInternet(this, true))
                new ApiCaller(this, apiService.getPanFeeded(requestModel), new ApiCaller.ResultListener() {

                    @Override
                    public void handleResult(String result) {
                        try {
                            Gson gson = new Gson();
                            SponsorInfoModel responseModel = gson.fromJson(result, SponsorInfoModel.class);
                            if (responseModel.getMessage() != null && !responseModel.getMessage().trim().isEmpty()) {
                                AppUtils.showAlert(ForgetPasswordActivity.this, "Message", responseModel.getMessage(), Boolean.FALSE);
                            } else if (responseModel.getDetails() != null && responseModel.getDetails().size() > 0) {
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("objDistDetail", MODE_PRIVATE).edit();
                                editor.clear();
                                editor.putString("objDistDetail", gson.toJson(responseModel.getDetails()));
                                editor.commit();
                                Intent intent = new Intent(new Intent(ForgetPasswordActivity.this, com.ralbevan.activity.FeedPanActivity.class)
                                        .putExtra("UserID", userEditText.getText().toString().trim()));
                                startActivity(intent);
                                finish();

                            } else {
                                AppUtils.showAlert(ForgetPasswordActivity.this, "Message", "Please Try Again !!!", Boolean.FALSE);
                            }

                        } catch (Exception ex) {
                            AppHelper.reportBug(getApplicationContext(), ex);
                        }

                    }
                });
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }

    }




}
