/*
 * Final sign-up form for a customer: collects name, gender, email, mobile numbers and password,
 * validates them on screen and against the server, then registers the customer and logs them in.
 * The focus listener runs checks when the alternate mobile, email, password or confirm-password
 * field loses focus. The click listener gates the submit button on required fields and matching
 * passwords before registerBuyer builds the request. Each server call serialises a model to JSON,
 * encrypts it with AppUtils.encrypt, wraps it in ApiRequestModel and hands it to ApiCaller with a
 * callback that parses a ResponseModel. onCreate must run first, since it sets the views,
 * apiService and loadingDialog that every handler uses.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;

import app.common.LoadingDialog;
import app.common.AppUtils;
import app.common.InputValidator;

import app.api.ApiCaller;
import app.api.ApiService;
import app.rcm.helper.AppHelper;
import app.callback.BaseActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.UserModel;
import com.ralbevan.model.registerbuyer.RegisteredBuyerModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Customer3Activity extends BaseActivity {

    public TextInputEditText etCustomerName;
    public RadioGroup cstGenderGroup;
    public TextInputEditText etEmail;
    public TextInputEditText etmobile;
    public TextInputEditText etalttmobile;
    public TextInputEditText etPassword;
    public TextInputEditText etconfirmpassword;
    public MaterialButton btnCustomerSubmit;
    public NestedScrollView CST_scroll_view;

    public LoadingDialog loadingDialog;
    public ApiService apiService;

    /**
     * Checks run only when a field loses focus. onCreate attaches no listener to the main mobile
     * field, so that field is never checked here.
     */
    public View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            try {
                switch (view.getId()) {
                    // An empty alternate mobile is optional and skips the server lookup; the email
                    // case below follows the same rule.
                    case R.id.et_regmamber_altmobile: {
                        if (!hasFocus) {
                            if (!etalttmobile.getText().toString().trim().equals("")) {
                                Customer3Activity.checkMobileExists(Customer3Activity.this, etalttmobile);
                            }
                        }
                        break;
                    }
                    case R.id.et_regmamber_email: {
                        if (!hasFocus) {
                            if (!etEmail.getText().toString().trim().equals("")) {
                                Customer3Activity.checkEmailExists(Customer3Activity.this, etEmail);
                            }
                        }
                        break;
                    }
                    // Format is checked first, and the match check runs only once the confirm
                    // field has text, so a half-filled form is not flagged early. If
                    // validatePasswordFormat clears the password, the comparison then reports a
                    // mismatch and clears the confirm field too.
                    case R.id.et_reg_Password: {
                        if (!hasFocus) {
                            Customer3Activity.validatePasswordFormat(Customer3Activity.this);
                            if (!etconfirmpassword.getText().toString().trim().equals("")) {
                                Customer3Activity.checkPasswordMatch(Customer3Activity.this);
                            }
                        }
                        break;
                    }
                    case R.id.et_reg_Confirm_Password: {
                        if (!hasFocus) {
                            if (!etPassword.getText().toString().trim().equals("")) {
                                Customer3Activity.checkPasswordMatch(Customer3Activity.this);
                            }
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
    };

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    // Conditions are tested in order and only the first failing field gets an
                    // error; for example, an empty name and an empty mobile flag only the name.
                    // Email and alternate mobile are not required here, and the focus-loss checks
                    // are not repeated.
                    case R.id.btn_regmamber_Submit: {
                        if (etCustomerName.getText().toString().trim().equals(""))
                            etCustomerName.setError("Required");
                        else if (etmobile.getText().toString().trim().equals(""))
                            etmobile.setError("Required");
                        else if (etPassword.getText().toString().trim().equals(""))
                            etPassword.setError("Required");
                        else if (etconfirmpassword.getText().toString().trim().equals(""))
                            etconfirmpassword.setError("Required");
                        else if (!etPassword.getText().toString().equals(etconfirmpassword.getText().toString()))
                            checkPasswordMatch();
                        else {
                            submitRegistration(Customer3Activity.this);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
    };

    /**
     * The static helpers hold no logic of their own and delegate to the instance method of the
     * activity passed in.
     */
    public static void validatePasswordFormat(Customer3Activity customer3Activity) {
        customer3Activity.validatePasswordFormat();
    }

    public final void validatePasswordFormat() {
        try {
            if (!etPassword.getText().toString().equals("")) {
                String data = etPassword.getText().toString();
                // The two lookaheads require at least one letter and one digit. The body allows
                // only letters, digits and !@#$%_, with 6 to 20 characters, so spaces fail.
                // Examples: "abc123" passes, "abcdef" fails for lacking a digit, and "a1" fails
                // for length.
                Pattern p = Pattern.compile("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9!@#$%_]{6,20}$");
                Matcher m = p.matcher(data);
                if (!m.matches()) {
                    // A rejected password is wiped so the user must retype it; an empty field
                    // skips the check entirely.
                    etPassword.setText("");
                    etPassword.setError("Try Again !");
                    AppUtils.showAlert(this, "Message", "Passwords to a length of 6 to 20 Alphabets,Number and special characters. At Least One Alphabet and One Digit Required. Do not include Space.", false);
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    public static void checkPasswordMatch(Customer3Activity customer3Activity) {
        customer3Activity.checkPasswordMatch();
    }

    public final void checkPasswordMatch() {
        try {
            // On a mismatch only the confirm field is cleared; the password is kept.
            if (!etPassword.getText().toString().equals(etconfirmpassword.getText().toString())) {
                etconfirmpassword.setText("");
                etconfirmpassword.setError("Try Again !");
                AppUtils.showAlert(this, "Message", "Password Not Match", false);
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    public static void checkEmailExists(Customer3Activity customer3Activity, TextInputEditText proposerEtmobile) {
        customer3Activity.checkEmailExists(proposerEtmobile);
    }

    /**
     * The request is built before the connectivity check, and the UserModel it sends holds only
     * the email.
     */
    public final void checkEmailExists(TextInputEditText emailPropser) {
        UserModel userModel = new UserModel();
        userModel.setEmail(emailPropser.getText().toString());
        String customerDetailsInString = new Gson().toJson(userModel);

        ApiRequestModel apiRequestModel = new ApiRequestModel();
        apiRequestModel.setRequest(AppUtils.encrypt(this, customerDetailsInString));

        try {
            if (AppUtils.checkInternet(this, true)) {
                new ApiCaller(this, apiService.isCustEmailIdAlreadyExists(apiRequestModel), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String output) {
                        try {
                            ResponseModel responseModel = new Gson().fromJson(output, ResponseModel.class);
                            // isExists() returning false is the rejection case: the field is
                            // cleared and the server's message is shown. Otherwise the address
                            // format is checked with InputValidator.isEmail, but only after the
                            // server replies, so a malformed email still costs a request.
                            if (!responseModel.isExists()) {
                                emailPropser.setText("");
                                emailPropser.setError("Try Again !");
                                AppUtils.showAlert(Customer3Activity.this, "Message", responseModel.getMessage(), false);
                            } else {
                                if (!InputValidator.isEmail(emailPropser.getText().toString())) {
                                    emailPropser.setText("");
                                    emailPropser.setError("Try Again !");
                                    AppUtils.showAlert(Customer3Activity.this, "Message", "Invalid Email Address", false);

                                }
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

    public static void checkMobileExists(Customer3Activity customer3Activity, TextInputEditText mobileNumber) {
        customer3Activity.checkMobileExists(mobileNumber);
    }

    public final void checkMobileExists(TextInputEditText mobileNumber) {
        UserModel userModel = new UserModel();
        // Only the mobile is set on the model sent to getProposerInfo.
        userModel.setMobile(mobileNumber.getText().toString());
        String customerDetailsInString = new Gson().toJson(userModel);

        ApiRequestModel apiRequestModel = new ApiRequestModel();
        apiRequestModel.setRequest(AppUtils.encrypt(this, customerDetailsInString));

        try {
            if (AppUtils.checkInternet(this, true)) {
                new ApiCaller(this, apiService.getProposerInfo(apiRequestModel), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String output) {
                        try {
                            ResponseModel responseModel = new Gson().fromJson(output, ResponseModel.class);
                            // Same rule as the email check: isExists() returning false clears the
                            // field and shows the server's message.
                            if (!responseModel.isExists()) {
                                mobileNumber.setText("");
                                mobileNumber.setError("Try Again !");
                                AppUtils.showAlert(Customer3Activity.this, "Message", responseModel.getMessage(), false);
                            } else {
                                // The branch depends on which field was checked. The main and
                                // alternate numbers may not be equal; for example, 9876543210 in
                                // both clears the checked field. Any other field only prompts for
                                // empty password fields.
                                if (mobileNumber.getId() == R.id.et_regmamber_mobile) {
                                    if (etmobile.getText().toString().equals(etalttmobile.getText().toString())) {
                                        mobileNumber.setText("");
                                        mobileNumber.setError("Try Again !");
                                        AppUtils.showAlert(Customer3Activity.this, "Message", "Same Mobile Number Not allow.", false);
                                    }
                                } else if (mobileNumber.getId() == R.id.et_regmamber_altmobile) {
                                    if (etalttmobile.getText().toString().equals(etmobile.getText().toString())) {
                                        mobileNumber.setText("");
                                        mobileNumber.setError("Try Again !");
                                        AppUtils.showAlert(Customer3Activity.this, "Message", "Same Mobile Number Not allow.", false);
                                    }
                                } else {
                                    if (etPassword.getText().toString().trim().equals(""))
                                        etPassword.setError("Required");
                                    else if ((etconfirmpassword.getText().toString().trim().equals("")))
                                        etconfirmpassword.setError("Required");
                                }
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

    public static void submitRegistration(Customer3Activity customer3Activity) {
        customer3Activity.registerBuyer();
    }

    public final void registerBuyer() {
        try {
            RegisteredBuyerModel registeredBuyerModel = new RegisteredBuyerModel();
            // A gender must be selected. Otherwise getCheckedRadioButtonId returns -1,
            // findViewById yields null, getText throws and the outer catch reports it, so no
            // request is sent.
            RadioButton genderRadioButton = findViewById(cstGenderGroup.getCheckedRadioButtonId());
            String gender = genderRadioButton.getText().toString();
            registeredBuyerModel.setCustomerName(etCustomerName.getText().toString());
            // Maps the button label to a code: "Male" becomes M, "Female" becomes F, and any other
            // label becomes O.
            registeredBuyerModel.setGender(gender.equals("Male") ? "M" : (gender.equals("Female")) ? "F" : "O");
            registeredBuyerModel.setEmail(etEmail.getText().toString());
            registeredBuyerModel.setAlternateEmail("");
            registeredBuyerModel.setMobile(etmobile.getText().toString());
            // An empty alternate mobile is sent as "0" rather than as an empty string.
            registeredBuyerModel.setAlternateMobile((etalttmobile.getText().toString().equals("")) ? "0" : etalttmobile.getText().toString());
            registeredBuyerModel.setRegUser("N");
            registeredBuyerModel.setProposer(0L);
            registeredBuyerModel.setPassword(etPassword.getText().toString());
            registeredBuyerModel.setCreatedby("Apps");
            String customerDetailsInString = new Gson().toJson(registeredBuyerModel);

            ApiRequestModel apiRequestModel = new ApiRequestModel();
            apiRequestModel.setRequest(AppUtils.encrypt(this, customerDetailsInString));

            try {
                if (AppUtils.checkInternet(Customer3Activity.this, true)) {
                    new ApiCaller(Customer3Activity.this, apiService.submitCustomer(apiRequestModel), new ApiCaller.ResultListener() {
                        @Override
                        public void handleResult(String output) {
                            try {
                                ResponseModel responseModel = new Gson().fromJson(output, ResponseModel.class);
                                // Registration counts as successful only when check is "true",
                                // ignoring case; any other value shows a retry alert and keeps the
                                // form filled.
                                if (responseModel.getCheck().equalsIgnoreCase("true")) {
                                    // Mobile and password are read before the fields are cleared
                                    // below, because the automatic login needs them.
                                    String mobile = etmobile.getText().toString();
                                    String password = etPassword.getText().toString();
                                    etCustomerName.setText("");
                                    etEmail.setText("");
                                    etmobile.setText("");
                                    etalttmobile.setText("");
                                    etPassword.setText("");
                                    etconfirmpassword.setText("");
                                    AppUtils.showAlert(Customer3Activity.this, "Message", "Customer Registered Sucessfully.", false);
                                    // Long.valueOf throws on a non-numeric mobile. The catch
                                    // around the callback then reports it and login is skipped,
                                    // although the fields are already cleared.
                                    AppHelper.login(Customer3Activity.this, loadingDialog, Long.valueOf(mobile), password, true, true);
                                } else
                                    AppUtils.showAlert(Customer3Activity.this, "Message", "Please Try Again !!!", false);
                            } catch (Exception e) {
                                AppHelper.reportBug(getApplicationContext(), e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_customer3);

            // Created once here and handed to the login call after registration.
            loadingDialog = new LoadingDialog(Customer3Activity.this);
            apiService = AppHelper.getApiService(this);

            etCustomerName = findViewById(R.id.et_regmamber_Name);
            cstGenderGroup = findViewById(R.id.regmambergender);
            etmobile = findViewById(R.id.et_regmamber_mobile);
            etalttmobile = findViewById(R.id.et_regmamber_altmobile);

            etEmail = findViewById(R.id.et_regmamber_email);
            etPassword = findViewById(R.id.et_reg_Password);
            etconfirmpassword = findViewById(R.id.et_reg_Confirm_Password);
            btnCustomerSubmit = findViewById(R.id.btn_regmamber_Submit);
            CST_scroll_view = findViewById(R.id.Reg_Scroll_view);

            etalttmobile.setOnFocusChangeListener(onFocusChangeListener);
            etEmail.setOnFocusChangeListener(onFocusChangeListener);
            etPassword.setOnFocusChangeListener(onFocusChangeListener);
            etconfirmpassword.setOnFocusChangeListener(onFocusChangeListener);
            btnCustomerSubmit.setOnClickListener(onClickListener);

            // A mobile passed from the OTP screen is locked, so the registered number cannot
            // differ from the one whose OTP was confirmed.
            if (getIntent().hasExtra("MobileNo")) {
                String mobile = getIntent().getStringExtra("MobileNo");
                etmobile.setText(mobile);
                etmobile.setEnabled(false);
                etmobile.setFocusable(false);
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}
