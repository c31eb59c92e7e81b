/*
 * Signs a user in with an ID and password to fetch application corrections. A successful fetch is
 * stored in shared preferences before RegistrationUpdateActivity opens. The button's click handler
 * validates both fields and checks connectivity, then calls startLoginRequest. That method
 * encrypts the credentials and sends them through getApplicationCorrection. Its response either
 * shows a server message or saves the corrections, opens the update screen and closes this one.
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
import app.common.LoadingDialog;
import app.rcm.helper.AppHelper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.UserModel;
import com.ralbevan.model.ekyc.AadhaarCorrectionModel;

public class LoginRefActivity extends BaseActivity {
    public TextInputLayout userIdLayout;
    public TextInputLayout passwordLayout;

    public TextInputEditText userIdInput;
    public TextInputEditText passwordInput;

    public MaterialButton submitButton;

    public LoadingDialog sessionHelper;

    /**
     * Holds the last parsed response; it is overwritten on each reply.
     */
    public AadhaarCorrectionModel correctionModel;

    public ApiService apiService;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_login_ref);

            apiService = AppHelper.getApiService(this);

            userIdLayout = findViewById(R.id.input_layout_user);
            userIdInput = findViewById(R.id.login_et_user);

            passwordLayout = findViewById(R.id.input_layout_password);
            passwordInput = findViewById(R.id.login_et_password);

            submitButton = findViewById(R.id.btn_login);

            sessionHelper = new LoadingDialog(LoginRefActivity.this);

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userIdLayout.setError(null);
                    passwordLayout.setError(null);

                    String userId = userIdInput.getText().toString();
                    String password = passwordInput.getText().toString();

                    // Blank fields get "Required", and a filled user ID that fails
                    // InputValidator.isValidAmount gets "Enter Valid User Id". Both fields can be
                    // marked in one pass.
                    if (userId.trim().isEmpty() || password.trim().isEmpty()) {
                        if (userId.trim().isEmpty())
                            userIdLayout.setError("Required");
                        else if (!InputValidator.isValidAmount(userId.trim()))
                            userIdLayout.setError("Enter Valid User Id");

                        if (password.trim().isEmpty())
                            passwordLayout.setError("Required");
                    }
                    else if (!InputValidator.isValidAmount(userId.trim()))
                        userIdLayout.setError("Enter Valid User Id");
                    else {
                        // Offline, the click stops here; startLoginRequest runs its own
                        // connectivity check again before sending.
                        if (AppUtils.checkInternet(LoginRefActivity.this, true))
                            startLoginRequest();
                    }
                }
            });
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * Reads both fields directly, trimming only the user ID and sending the password exactly as
     * typed. The JSON is encrypted before the connectivity check.
     */
    public final void startLoginRequest() {
        UserModel request = new UserModel();
        // Long.valueOf sits outside this method's try block, so a parse failure here is not caught
        // by the catch at the end of this method.
        request.setDirectSellerId(Long.valueOf(userIdInput.getText().toString().trim()));
        request.setPassword(passwordInput.getText().toString());

        Gson gson = new Gson();
        String json = gson.toJson(request);

        ApiRequestModel requestModel = new ApiRequestModel();
        requestModel.setRequest(AppUtils.encrypt(LoginRefActivity.this, json));

        try {
            if (AppUtils.checkInternet(LoginRefActivity.this, true)) {
                new ApiCaller(LoginRefActivity.this, apiService.getApplicationCorrection(requestModel), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String response) {
                        try {
                            Gson gson = new Gson();
                            correctionModel = gson.fromJson(response, AadhaarCorrectionModel.class);

                            // A non-blank message wins over any corrections: the alert is shown
                            // and the user stays on this screen. A response with neither a message
                            // nor corrections shows nothing.
                            if (correctionModel != null && correctionModel.getMessage() != null && !correctionModel.getMessage().trim().isEmpty())
                                AppUtils.showAlert(LoginRefActivity.this, "Message", correctionModel.getMessage(), false);
                            else if (correctionModel != null && correctionModel.getCorrection() != null && correctionModel.getCorrection().length > 0) {
                                correctionModel.getCorrection();

                                SharedPreferences.Editor prefsEditor = getApplicationContext().getSharedPreferences("objApplicationCorrections", MODE_PRIVATE).edit();
                                // Clearing the file first leaves the newly serialized model as its
                                // only entry.
                                prefsEditor.clear();
                                prefsEditor.putString("objApplicationCorrections", new Gson().toJson(correctionModel));
                                // commit writes synchronously, so the stored JSON is in place
                                // before the next activity is started.
                                prefsEditor.commit();

                                Intent intent = new Intent(new Intent(LoginRefActivity.this, RegistrationUpdateActivity.class));

                                startActivity(intent);
                                // This screen is finished, so going back from the update screen
                                // does not return here.
                                finish();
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
