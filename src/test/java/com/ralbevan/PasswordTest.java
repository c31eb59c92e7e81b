/*
 * Drives the forgotten-password and change-password screens end to end under Robolectric, against
 * a stub API server that setUp takes afresh before every test. Each test walks from activity to
 * activity with the AppFlow helpers, typing into fields and clicking buttons. It then checks the
 * screens, toasts, dialogs and field errors that result. The server's in-memory store is read
 * directly to fetch the OTP it issued and the password it holds, and is edited in place to make
 * the server disagree with the app.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.ralbevan.activity.ChangePasswordActivity;
import com.ralbevan.activity.LoginActivity;
import com.ralbevan.activity.ResetPasswordActivity;
import com.ralbevan.activity.VerifyForgetPassOtpActivity;
import com.ralbevan.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.rcm.helper.SessionManager;
import stubs.api.ApiServer;

/** Forgotten password (OTP, reset, login again) and change password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * The dialog text awaited after a matching but letters-only new password is submitted on the
     * reset screen.
     */
    private static final String FORMAT = "Passwords to a length of 6 to 20 Alphabets,Number and special characters. At Least One Alphabet and One Digit Required. Do not include Space.";
    private ApiServer server;

    @Before
    public void setUp() {
        // Reassigned before every test; every store read and edit in the tests goes through this
        // reference.
        server = AppFlow.server();
    }

    private String password(String user) {
        // Reads the password the server currently holds for USER from the "users" collection keyed
        // by "userid". Tests use it to tell whether a change reached the server rather than only
        // the screen.
        return server.store.find("users", "userid", user).get("password").getAsString();
    }

    private Activity forgetScreen() {
        Activity home = AppFlow.home();
        AppFlow.drawer(home, R.id.Login);
        Activity login = AppFlow.next(home);
        // The forget screen is reached from Home through the drawer's Login item and then the
        // login screen's forget-password link; the activity started by that click is returned.
        login.findViewById(R.id.login_tv_forget_pass).performClick();
        return AppFlow.next(login);
    }

    @Test
    public void forgottenPasswordIsResetByOtpAndThenLogsIn() {
        Activity forget = forgetScreen();
        AppFlow.type(forget, R.id.et_userid, "1000002");
        forget.findViewById(R.id.btn_check_userid).performClick();
        Activity verify = AppFlow.next(forget);
        assertTrue(verify instanceof VerifyForgetPassOtpActivity);
        // The OTP is not a fixed value: it is read from the store's "otps" object under the user
        // id, so whatever code the server issued is the one typed.
        AppFlow.type(verify, R.id.cst_et_otp, server.store.obj("otps").get("1000002").getAsString());
        verify.findViewById(R.id.cst_btn_next).performClick();
        Activity reset = AppFlow.next(verify);
        assertTrue(reset instanceof ResetPasswordActivity);
        AppFlow.type(reset, R.id.cp_et_new_Password, "Fresh789");
        AppFlow.type(reset, R.id.cp_et_Confirm_Password, "Fresh789");
        reset.findViewById(R.id.cp_btn_update).performClick();

        // A successful reset lands on the login screen, not the welcome screen; logging in there
        // with the new password proves the change took effect.
        Activity login = AppFlow.next(reset);
        assertTrue(login instanceof LoginActivity);
        assertEquals("Your Password Updated Succefully", ShadowToast.getTextOfLatestToast());
        assertEquals("Fresh789", password("1000002"));
        AppFlow.type(login, R.id.login_et_user, "1000002");
        AppFlow.type(login, R.id.login_et_password, "Fresh789");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppFlow.next(login) instanceof WelcomeActivity);
    }

    @Test
    public void forgottenPasswordStepsRefuseBadInput() {
        Activity forget = forgetScreen();
        TextInputLayout user = forget.findViewById(R.id.input_layout_user);
        forget.findViewById(R.id.btn_check_userid).performClick();
        // An empty id puts the error on the TextInputLayout, while an unknown id such as 4242 is
        // answered by a dialog instead.
        assertEquals("User Id is Required", user.getError().toString());
        AppFlow.type(forget, R.id.et_userid, "4242");
        forget.findViewById(R.id.btn_check_userid).performClick();
        AppFlow.awaitDialog("Invalid User ID");

        AppFlow.type(forget, R.id.et_userid, "1000001");
        forget.findViewById(R.id.btn_check_userid).performClick();
        Activity verify = AppFlow.next(forget);
        String otp = server.store.obj("otps").get("1000001").getAsString();
        EditText otpField = verify.findViewById(R.id.cst_et_otp);
        // Picks an OTP that is sure to differ from the issued one: 654321 if the server issued
        // 123456, otherwise 123456.
        otpField.setText(otp.equals("123456") ? "654321" : "123456");
        verify.findViewById(R.id.cst_btn_next).performClick();
        assertEquals("Incorrect OTP", otpField.getError().toString());
        // Only the correct OTP moves on to the reset screen.
        otpField.setText(otp);
        verify.findViewById(R.id.cst_btn_next).performClick();

        Activity reset = AppFlow.next(verify);
        AppFlow.type(reset, R.id.cp_et_new_Password, "Fresh789");
        // Differs from the new password only in its last digit, so only the match check can refuse
        // it.
        AppFlow.type(reset, R.id.cp_et_Confirm_Password, "Fresh780");
        reset.findViewById(R.id.cp_btn_update).performClick();
        AppFlow.awaitDialog("Password Not Match");
        // The two fields match but hold no digit, so the format rule refuses it.
        AppFlow.type(reset, R.id.cp_et_new_Password, "onlyletters");
        AppFlow.type(reset, R.id.cp_et_Confirm_Password, "onlyletters");
        reset.findViewById(R.id.cp_btn_update).performClick();
        AppFlow.awaitDialog(FORMAT);
        // Neither refused attempt changed the stored password.
        assertEquals("Seller123", password("1000001"));
    }

    @Test
    public void changePasswordIsCheckedLocallyAndByTheServer() {
        Activity welcome = AppFlow.login(AppFlow.home(), "1000001", "Seller123");
        // The drawer item is chosen by index here rather than by id.
        AppFlow.drawer(welcome, 5);
        Activity change = AppFlow.next(welcome);
        assertTrue(change instanceof ChangePasswordActivity);

        // Wrong old password with a valid, matching new pair, so the refusal can only come from
        // the old-password check.
        AppFlow.type(change, R.id.cp_et_old_password, "Seller999");
        AppFlow.type(change, R.id.cp_et_new_Password, "Better456");
        AppFlow.type(change, R.id.cp_et_Confirm_Password, "Better456");
        change.findViewById(R.id.cp_btn_update).performClick();
        AppFlow.awaitDialog("Incorrect Password");

        // Only the old password is retyped; the new and confirm fields still hold Better456 from
        // the first attempt.
        AppFlow.type(change, R.id.cp_et_old_password, "Seller123");
        change.findViewById(R.id.cp_btn_update).performClick();
        AppFlow.awaitDialog("Your Password Updated Succefully");
        assertEquals("Better456", password("1000001"));
        // The session's saved password follows the change.
        assertEquals("Better456", new SessionManager(change).getPassword());
        // the stored login model (read at checkout) stays
        assertTrue(change.getSharedPreferences("dsUserPref", 0).getString("MyObject", "").contains("Ramesh Kumar"));

        // The session still holds Better456, so the app's own old-password check passes. The "Try
        // Again" refusal therefore comes from the server, which keeps ElseWhere1.
        server.store.find("users", "userid", "1000001").addProperty("password", "ElseWhere1");
        AppFlow.type(change, R.id.cp_et_old_password, "Better456");
        AppFlow.type(change, R.id.cp_et_new_Password, "Third789");
        AppFlow.type(change, R.id.cp_et_Confirm_Password, "Third789");
        change.findViewById(R.id.cp_btn_update).performClick();
        AppFlow.awaitDialog("Try Again !!!");
        assertEquals("ElseWhere1", password("1000001"));
    }
}
