/*
 * Login screen that validates a numeric user ID and a password, then hands them to
 * AppHelper.login. When started with "user" and "pass" extras, it fills the fields and logs in at
 * once through AppHelper.loginUser, passing along an optional "from" extra. The activity is its
 * own click listener for the login button, the register link and the forgot-password link. Every
 * click clears both field errors before anything else runs.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.InputValidator;
import app.common.LoadingDialog;
import app.rcm.helper.AppHelper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralbevan.R;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    public TextInputLayout userIdLayout;
    public TextInputLayout passwordLayout;

    public TextInputEditText userIdInput;
    public TextInputEditText passwordInput;

    public MaterialButton loginButton;

    public TextView registerLink, forgetPasswordLink;

    /**
     * The LoadingDialog is passed to both AppHelper login calls.
     */
    public LoadingDialog sessionHelper;

    /**
     * Hold the last values read, either from the launch extras or from the fields at login time.
     */
    public String userId, password;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_login);

            sessionHelper = new LoadingDialog(LoginActivity.this);

            userIdLayout = findViewById(R.id.input_layout_user);
            passwordLayout = findViewById(R.id.input_layout_password);

            userIdInput = findViewById(R.id.login_et_user);
            passwordInput = findViewById(R.id.login_et_password);

            registerLink = findViewById(R.id.login_tv_register);
            forgetPasswordLink = findViewById(R.id.login_tv_forget_pass);

            loginButton = findViewById(R.id.btn_login);

            // Both extras must be present for the automatic login; with only one of them, the
            // screen waits for manual input.
            if (getIntent().hasExtra("user") && getIntent().hasExtra("pass")) {


                userId = getIntent().getStringExtra("user");
                password = getIntent().getStringExtra("pass");

                userIdInput.setText(userId);
                passwordInput.setText(password);

                // An empty string stands in when no "from" extra was given, so loginUser always
                // receives a non-null value.
                String fromActivity = "";
                if (getIntent().hasExtra("from"))
                    fromActivity = getIntent().getStringExtra("from");

                // The "user" extra is parsed as a long without trimming, unlike the manual path,
                // which trims first.
                AppHelper.loginUser(LoginActivity.this, sessionHelper, Long.valueOf(userId), password, true, true, fromActivity);
            }

            // Connectivity is checked at creation, but listeners are attached either way; the
            // login click checks connectivity again before logging in.
            AppUtils.checkInternet(LoginActivity.this, true);
            registerLink.setOnClickListener(LoginActivity.this);
            forgetPasswordLink.setOnClickListener(LoginActivity.this);
            loginButton.setOnClickListener(LoginActivity.this);
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        // Errors from the previous attempt are cleared on every click, including clicks on the two
        // links.
        userIdLayout.setError(null);
        passwordLayout.setError(null);

        try {
            switch (v.getId()) {
                case R.id.btn_login:

                    userId = userIdInput.getText().toString();
                    password = passwordInput.getText().toString();

                    // When either field is blank, every relevant error is shown together. For
                    // example, user ID "abc" with an empty password marks the user field "Enter
                    // Valid User Id" and the password field "Password is required".
                    if (userId.trim().equals("") || password.trim().equals("")) {
                        if (userId.trim().equals(""))
                            userIdLayout.setError("User Id is Required");
                        else if (!InputValidator.isValidAmount(userId.trim()))
                            userIdLayout.setError("Enter Valid User Id");

                        if (password.trim().equals(""))
                            passwordLayout.setError("Password is required");
                    }
                    else if (!InputValidator.isValidAmount(userId.trim()))
                        userIdLayout.setError("Enter Valid User Id");
                    else {
                        userIdLayout.setError(null);
                        passwordLayout.setError(null);

                        // With no connection, nothing else happens; checkInternet's second
                        // argument is passed as true here, as at every other call site.
                        if (AppUtils.checkInternet(LoginActivity.this, true))
                            AppHelper.login(LoginActivity.this, sessionHelper, Long.valueOf(userId.trim()), password, true, true);
                    }
                    break;

                case R.id.login_tv_register: {
                    // The "from" extra this screen was opened with is forwarded to
                    // Customer1Activity, so registration sees the same origin.
                    if (getIntent().hasExtra("from")) {
                        String from = getIntent().getStringExtra("from");
                        intent = new Intent(this, Customer1Activity.class).putExtra("from", from);
                    }
                    else
                        intent = new Intent(this, Customer1Activity.class);
                    startActivity(intent);
                }
                break;

                // The forgot-password link opens ForgetPasswordActivity with no extras.
                case R.id.login_tv_forget_pass:
                    intent = new Intent(this, ForgetPasswordActivity.class);
                    startActivity(intent);
                    break;
            };
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }
}
