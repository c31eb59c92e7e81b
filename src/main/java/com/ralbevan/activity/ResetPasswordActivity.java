/*
 * Sets a new password for the user whose id arrives in the "UserID" extra. Tapping the update
 * button first requires both fields to be non-blank and a connection. It then runs
 * validateAndSubmit, which checks the pattern first and the match second, and calls updatePassword
 * only if both pass. updatePassword sends the id and password in an encrypted request. On a
 * positive reply it clears the fields and opens LoginActivity, and otherwise it shows a retry
 * alert. newPassword and confirmPassword are captured in onClick and then read by the validation
 * and update steps.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.UserModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    public ApiService apiService;
    public TextInputEditText newPasswordField, confirmPasswordField;
    public MaterialButton updateButton;
    public String newPassword;
    public String confirmPassword;
    public boolean validFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_reset_password);

            newPasswordField = findViewById(R.id.cp_et_new_Password);
            confirmPasswordField = findViewById(R.id.cp_et_Confirm_Password);
            updateButton = findViewById(R.id.cp_btn_update);
            apiService = AppHelper.getApiService(this);


            // The click listener is always attached; connectivity is checked again when the
            // button is tapped.
            AppUtils.checkInternet(this, true);
            updateButton.setOnClickListener(this);

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.cp_btn_update) {

                newPassword = newPasswordField.getText().toString();

                confirmPassword = confirmPasswordField.getText().toString();

                // The blank test trims the input, so "   " counts as empty and gets "Required".
                // Later checks use the untrimmed text.
                if (newPassword.trim().equals("") || confirmPassword.trim().equals("")) {

                    if (newPassword.trim().equals(""))
                        newPasswordField.setError("Required");

                    if (confirmPassword.trim().equals(""))
                        confirmPasswordField.setError("Required");
                } else {


                    if (AppUtils.checkInternet(this, true)) {

                        validateAndSubmit();
                    }
                }
            }

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    public final void validateAndSubmit() {
        try {
            // The && short-circuits, so when the pattern fails, passwordsMatch is never called and
            // only one alert appears.
            if (isPasswordValid() && (passwordsMatch()))
                updatePassword();
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    public final boolean passwordsMatch() {
        try {

            // Compares the exact strings captured in onClick, so any difference in case or
            // characters fails the match.
            if (newPassword.equals(confirmPassword)) {
                return true;
            } else {
                // Only the new-password field is cleared on a mismatch, while the confirm field
                // keeps its text.
                newPasswordField.setText("");
                newPasswordField.setError("Try Again !");
                AppUtils.showAlert(ResetPasswordActivity.this, "Message", "Password Not Match", false);

                return false;
            }

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }

        return false;
    }

    public final boolean isPasswordValid() {
        try {

            // Reads the field text again rather than newPassword. Both are the same unless the
            // field changed after onClick captured it.
            if ( !(newPasswordField.getText().toString().equals("")) ) {

                String password = newPasswordField.getText().toString();

                // Requires 6 to 20 characters drawn from letters, digits and !@#$%_. The two
                // lookaheads require at least one letter and one digit. "abc123" passes, while
                // "123456", "abcdef", "abc!@#" and "ab 123" fail.
                Pattern pattern = Pattern.compile("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9!@#$%_]{6,20}$");
                Matcher matcher = pattern.matcher(password);

                if (!matcher.matches()) {
                    newPasswordField.setText("");
                    newPasswordField.setError("Try Again !");

                    AppUtils.showAlert(ResetPasswordActivity.this, "Message", "Passwords to a length of 6 to 20 Alphabets,Number and special characters. At Least One Alphabet and One Digit Required. Do not include Space.", false);

                    return false;

                } else {
                    return true;
                }

            } else
                return false;

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }

        return false;
    }

    public final void updatePassword () {
        try {

            if (AppUtils.checkInternet(this, true)) {
                SessionManager sessionManager = new SessionManager(this);

                // If "UserID" is absent, userId stays null, Long.parseLong throws
                // NumberFormatException, and the outer catch reports it without sending a request.
                String userId = null;
                if ((getIntent().hasExtra("UserID"))){
                    userId = getIntent().getStringExtra("UserID");
                }

                UserModel resetPasswordModel = new UserModel();

                // The id must be plain decimal digits that fit in a long. For example "1024"
                // works, while "1024a" or "" throws before any request.
                resetPasswordModel.setUserId(Long.parseLong(userId));
                resetPasswordModel.setPassword(newPassword);

                String request = new Gson().toJson(resetPasswordModel);

                ApiRequestModel apiRequest = new ApiRequestModel();

                apiRequest.setRequest(AppUtils.encrypt(ResetPasswordActivity.this, request));

                try {

                    if (AppUtils.checkInternet(this, true)) {

                        new ApiCaller(this, apiService.resetPassword(apiRequest), new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String response) {
                                try {

                                    ResponseModel resetPasswordResponse = new Gson().fromJson(response, ResponseModel.class);

                                    // Anything other than a parsed response whose check reads as
                                    // true leaves the screen as it is and shows the "Try Again
                                    // !!!" alert.
                                    if (resetPasswordResponse != null && Boolean.valueOf(resetPasswordResponse.getCheck())) {

                                        // Both the fields and the captured strings are cleared, so
                                        // the entered password is not left on screen or in memory
                                        // fields.
                                        newPasswordField.setText("");
                                        confirmPasswordField.setText("");
                                        newPassword = "";
                                        confirmPassword = "";

                                        Toast.makeText(ResetPasswordActivity.this, "Your Password Updated Succefully", Toast.LENGTH_SHORT).show();

                                        Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);

                                        startActivity(intent);

                                        // Finishing removes this screen, so Back from the login
                                        // screen does not return to the reset form.
                                        finish();

                                    } else {
                                        AppUtils.showAlert(ResetPasswordActivity.this, "Message", "Try Again !!!", false);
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

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}
