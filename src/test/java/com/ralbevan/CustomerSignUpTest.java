/*
 * Robolectric tests for customer sign-up, reached from the login screen's register link: a
 * mobile-number step, an OTP step (Customer2Activity), then a details step (Customer3Activity)
 * that creates the user and logs them in. verified() reads the OTP the stub server stored for the
 * number, so the tests never guess it. leave() types a value and fires the field's focus-lost
 * listener, which is where the details screen checks email, alternate mobile and password. Failing
 * steps are shown to start no next screen and to create no user.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbevan.activity.Customer2Activity;
import com.ralbevan.activity.Customer3Activity;
import com.ralbevan.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.rcm.helper.SessionManager;
import stubs.api.ApiServer;

/** Customer sign-up: mobile and OTP, verification, details, then logged in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerSignUpTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppFlow.server();
    }

    private static void leave(Activity a, int id, String text) {
        View field = a.findViewById(id);
        ((TextView) field).setText(text);
        // Calls the listener directly, as losing focus would, so the blur-time checks run; a field
        // with no listener would throw here.
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    private Activity firstStep() {
        Activity home = AppFlow.home();
        AppFlow.drawer(home, R.id.Login);
        Activity login = AppFlow.next(home);
        login.findViewById(R.id.login_tv_register).performClick();
        return AppFlow.next(login);
    }

    private Activity verified(Activity first, String mobile) {
        AppFlow.type(first, R.id.cst_et_mobile, mobile);
        first.findViewById(R.id.cst_btn_next).performClick();
        Activity second = AppFlow.next(first);
        // The OTP is read from the store's otps object, keyed by mobile number.
        AppFlow.type(second, R.id.cst_et_otp, server.store.obj("otps").get(mobile).getAsString());
        second.findViewById(R.id.cst_btn_next).performClick();
        return AppFlow.next(second);
    }

    @Test
    public void newCustomerSignsUpAndIsLoggedIn() {
        Activity details = verified(firstStep(), "9876500099");
        assertTrue(details instanceof Customer3Activity);
        assertEquals("9876500099", ((TextView) details.findViewById(R.id.et_regmamber_mobile)).getText().toString());
        AppFlow.type(details, R.id.et_regmamber_Name, "Kavita Rao");
        details.findViewById(R.id.regmambergender_female).performClick();
        leave(details, R.id.et_regmamber_email, "kavita.rao@example.com");
        AppFlow.type(details, R.id.et_reg_Password, "Kavi1234");
        AppFlow.type(details, R.id.et_reg_Confirm_Password, "Kavi1234");
        details.findViewById(R.id.btn_regmamber_Submit).performClick();

        Activity welcome = AppFlow.next(details);
        assertTrue(welcome instanceof WelcomeActivity);
        AppFlow.settle();
        // The welcome header shows the new customer's name once loading has settled.
        assertTrue(AppFlow.texts(welcome.getWindow().getDecorView()).contains("WELCOME , Kavita Rao"));
        JsonObject user = server.store.find("users", "userid", "9876500099");
        assertEquals("CUST", user.get("usertype").getAsString());
        assertEquals("F", user.getAsJsonObject("profile").get("gender").getAsString());
        assertEquals("kavita.rao@example.com", user.getAsJsonObject("profile").get("emailid").getAsString());
        // The session stores the new customer's user type.
        assertEquals("CUST", new SessionManager(welcome).getUserType());
    }

    @Test
    public void mobileAndOtpStepsRefuseBadInput() {
        Activity first = firstStep();
        EditText mobile = first.findViewById(R.id.cst_et_mobile);
        // An empty mobile field is refused before any request.
        first.findViewById(R.id.cst_btn_next).performClick();
        assertEquals("Required", mobile.getError().toString());
        // A five-digit number is refused with a dialog rather than a field error.
        AppFlow.type(first, R.id.cst_et_mobile, "12345");
        first.findViewById(R.id.cst_btn_next).performClick();
        AppFlow.awaitDialog("Invalid Mobile Number");
        AppFlow.type(first, R.id.cst_et_mobile, "9876500011");
        // 9876500011 already belongs to a user, so the server refuses it.
        first.findViewById(R.id.cst_btn_next).performClick();
        AppFlow.awaitDialog("Mobile number is already registered");

        AppFlow.type(first, R.id.cst_et_mobile, "9876500098");
        first.findViewById(R.id.cst_btn_next).performClick();
        Activity second = AppFlow.next(first);
        assertTrue(second instanceof Customer2Activity);
        EditText otp = second.findViewById(R.id.cst_et_otp);
        // Enters a code guaranteed to differ from the stored OTP.
        otp.setText(server.store.obj("otps").get("9876500098").getAsString().equals("123456") ? "654321" : "123456");
        second.findViewById(R.id.cst_btn_next).performClick();
        assertEquals("OTP not matched", otp.getError().toString());
        // A wrong OTP leaves the user on the OTP step.
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void detailsStepRefusesTakenOrRepeatedContacts() {
        Activity details = verified(firstStep(), "9876500097");
        EditText name = details.findViewById(R.id.et_regmamber_Name);
        details.findViewById(R.id.btn_regmamber_Submit).performClick();
        assertEquals("Required", name.getError().toString());

        // This email already belongs to a user.
        leave(details, R.id.et_regmamber_email, "anil.verma@example.com");
        AppFlow.awaitDialog("Email address is already registered");
        leave(details, R.id.et_regmamber_altmobile, "9876500021");
        AppFlow.awaitDialog("Mobile number is already registered");
        // The alternate mobile cannot be the number being registered.
        leave(details, R.id.et_regmamber_altmobile, "9876500097");
        AppFlow.awaitDialog("Same Mobile Number Not allow.");
        // Eight digits with no letter break the password rule shown in the dialog.
        leave(details, R.id.et_reg_Password, "12345678");
        AppFlow.awaitDialog("Passwords to a length of 6 to 20 Alphabets,Number and special characters. At Least One Alphabet and One Digit Required. Do not include Space.");
        // None of the refused steps created the user.
        assertNull(server.store.find("users", "userid", "9876500097"));
    }
}
