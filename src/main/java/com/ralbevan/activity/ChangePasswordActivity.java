/*
 * Lets a signed-in user change the password held in the session and on the server. A tap on the
 * update button first marks blank fields, then checks connectivity and runs validateAndUpdate.
 * That method applies three checks in order (old password against the session, new password
 * format, confirmation match) and stops at the first failure. Each failing check clears the
 * offending field, sets an error on it and shows an alert. updatePassword sends the encrypted
 * request and, on a positive reply, saves the new password into the session and clears the form.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.view.View;

import app.callback.BaseActivity;
import app.api.ApiCaller;
import app.api.ApiService;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;
import app.common.AppUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.UserModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    public TextInputEditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    public MaterialButton updateButton;
    /**
     * Snapshots of the three fields taken on each update tap. The checks and the update callback
     * read these, except checkPasswordFormat, which reads newPasswordInput directly.
     */
    public String oldPassword, newPassword, confirmPassword;
    public ApiService apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_changepassword);

            oldPasswordInput = findViewById(R.id.cp_et_old_password);
            newPasswordInput = findViewById(R.id.cp_et_new_Password);
            confirmPasswordInput = findViewById(R.id.cp_et_Confirm_Password);
            updateButton = findViewById(R.id.cp_btn_update);
            apiService = AppHelper.getApiService(this);
            // The returned boolean is not used here, unlike in onClick and updatePassword.
            AppUtils.checkInternet(ChangePasswordActivity.this, true);
            updateButton.setOnClickListener(this);
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(),ex);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.cp_btn_update:
                    oldPassword = oldPasswordInput.getText().toString();
                    newPassword = newPasswordInput.getText().toString();
                    confirmPassword = confirmPasswordInput.getText().toString();
                    // A value made only of spaces counts as blank. Every blank field gets its own
                    // Required error, and nothing is sent until all three are filled.
                    if (oldPassword.trim().equals("") || newPassword.trim().equals("") || confirmPassword.trim().equals("")) {
                        if (oldPassword.trim().equals("")) {
                            oldPasswordInput.setError("Required");
                        }
                        if (newPassword.trim().equals("")) {
                            newPasswordInput.setError("Required");
                        }
                        if (confirmPassword.trim().equals("")) {
                            confirmPasswordInput.setError("Required");
                        }
                    } else {
                        // Connectivity is checked again at submit time, and updatePassword checks
                        // once more before sending.
                        if (AppUtils.checkInternet(ChangePasswordActivity.this, true)) {
                            validateAndUpdate();
                        }
                    }
                    break;
            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(),ex);
        }
    }

    public final void validateAndUpdate() {
        try {
            // The checks are nested so each runs only if the previous one passed; a user with a
            // wrong old password never sees format or match errors.
            if (checkOldPassword()) {
                if (checkPasswordFormat()) {
                    if (checkPasswordsMatch()) {
                        updatePassword();
                    }
                }

            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(),ex);
        }
    }


    public final boolean checkOldPassword() {
        boolean checkOldPassword = false;
        try {
            SessionManager sessionWrapper = new SessionManager(ChangePasswordActivity.this);
            String password = sessionWrapper.getPassword();
            // An exact, untrimmed comparison with the password SessionManager returns; a null
            // stored value compares unequal.
            if (oldPassword.equals(password)) {
                checkOldPassword = true;
            } else {
                oldPasswordInput.setText("");
                oldPasswordInput.setError("Try Again !");
                AppUtils.showAlert(ChangePasswordActivity.this, "Message", "Incorrect Password", false);
            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(),ex);
        }
        return checkOldPassword;
    }

    public final boolean checkPasswordsMatch() {
        boolean check = false;
        try {
            // Case-sensitive exact comparison; on a mismatch only the new-password field is
            // cleared and the confirmation is left as typed.
            if (newPassword.equals(confirmPassword)) {
                check = true;
            } else {
                newPasswordInput.setText("");
                newPasswordInput.setError("Try Again !");
                AppUtils.showAlert(ChangePasswordActivity.this, "Message", "Password Not Match", false);
            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(),ex);
        }
        return check;
    }

    public final boolean checkPasswordFormat() {
        boolean check = false;
        try {
			/*^ #Start of the line
			 [6 - 20] # letters length range
			(?=.*[a-zA-Z]) # at least one letter
			(?=.*[0-9]) # at least one digit
			$ # end of the line*/
            if (!newPasswordInput.getText().toString().equals("")) {
                String password = newPasswordInput.getText().toString();
                // The two lookaheads require at least one letter and one digit anywhere, and the
                // body allows only letters, digits and !@#$%_ with 6 to 20 characters in total.
                // "abc123" passes, "abcdef" fails for lack of a digit, "abc 123" fails on the
                // space, and a 21-character value fails on length.
                String passwordPattern = "^(?=.*[a-zA-Z])(?=.*[0-9])([a-zA-Z0-9!@#$%_]{6,20})$";

                Pattern pattern = Pattern.compile(passwordPattern);
                Matcher matcher = pattern.matcher(password);
                if (!matcher.matches()) {
                    newPasswordInput.setText("");
                    newPasswordInput.setError("Try Again !");
                    AppUtils.showAlert(ChangePasswordActivity.this, "Message", "Passwords to a length of 6 to 20 Alphabets,Number and special characters. " +
                            "At Least One Alphabet and One Digit Required. " +
                            "Do not include Space.", false);
                } else {
                    check = true;
                }
            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(),ex);
        }
        return check;
    }

    public final void updatePassword() {
        try {
            if (AppUtils.checkInternet(ChangePasswordActivity.this, true)) {
                SessionManager sessionManager = new SessionManager(this);
                // getUsername returns a long, which is sent as the user id.
                long userId = sessionManager.getUsername();

                UserModel model = new UserModel();
                model.setUserId(userId);
                model.setPassword(newPassword);
                String jsonData = new Gson().toJson(model);

                ApiRequestModel apiRequestModel = new ApiRequestModel();
                // The JSON of a UserModel carrying only the id and the new password is encrypted
                // by AppUtils.encrypt and sent as the single request field.
                apiRequestModel.setRequest(AppUtils.encrypt(this, jsonData));

                new ApiCaller(this, apiService.updatePassword(apiRequestModel), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String result) {
                        try {
                            ResponseModel responseModel = new Gson().fromJson(result, ResponseModel.class);
                            // getCheck is a string. Boolean.valueOf yields true only for "true" in
                            // any letter case, so null or any other value is treated as failure.
                            if (responseModel != null && Boolean.valueOf(responseModel.getCheck())) {
                                SessionManager sessionManager = new SessionManager(ChangePasswordActivity.this);

                                // The existing session values are read first because saveLogin
                                // takes the full login set; they are written back unchanged, with
                                // only the password replaced.
                                long userId = sessionManager.getUsername();
                                int state = sessionManager.getState();
                                String userType = sessionManager.getUserType();
                                long customerId = sessionManager.getCustomerId2();

                                sessionManager.saveLogin(userId, newPassword, userType, state, customerId);

                                oldPasswordInput.setText("");
                                newPasswordInput.setText("");
                                confirmPasswordInput.setText("");
                                oldPassword = "";
                                newPassword = "";
                                confirmPassword = "";

                                AppUtils.showAlert(ChangePasswordActivity.this, "Message", "Your Password Updated Succefully", false);
                            } else {
                                AppUtils.showAlert(ChangePasswordActivity.this, "Message", "Try Again !!!", false);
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
