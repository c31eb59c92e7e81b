/*
 * Tests the registered-buyer form opened from drawer item 7 after seller 1000001 logs in, the
 * buyer list from item 8 and the family screen it leads to. form must run first in each test,
 * since it also sets the server and welcome fields that later steps use. Helpers set the form's
 * public fields directly, open the date picker by focusing the date-of-birth field and read alert
 * messages. fill supplies a complete valid buyer apart from family rows.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbevan.activity.CreateRegBuyerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import stubs.api.ApiServer;

/** Registered buyers: a seller creates one with family, sees it listed, and opens its family. */
@RunWith(RobolectricTestRunner.class)
public class RegisteredBuyerTest {
    private ApiServer server;
    private Activity welcome;

    private CreateRegBuyerActivity form() {
        // Set here rather than in a @Before method, so both fields are null until form runs.
        server = AppFlow.server();
        welcome = AppFlow.login(AppFlow.home(), "1000001", "Seller123");
        AppFlow.drawer(welcome, 7);
        return (CreateRegBuyerActivity) AppFlow.next(welcome);
    }

    private static void dob(CreateRegBuyerActivity f, int year) {
        // Focusing the field opens the DatePickerDialog. Its month is zero-based, so 2 sets 8
        // March of YEAR; settling lets the form react to the date.
        f.dobField.requestFocus();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, 2, 8);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.settle();
    }

    private static void leave(TextView field, String text) {
        // Setting the text and then taking focus away runs the field's focus-loss check.
        field.setText(text);
        field.requestFocus();
        field.clearFocus();
    }

    private static String alert() {
        // ProgressDialog is an AlertDialog, so it is excluded to keep a loading spinner from
        // matching. Dismissing the dialog makes the next call wait for a new one.
        AppFlow.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.dismiss();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void fill(CreateRegBuyerActivity f, String mobile) {
        f.customerNameField.setText("Kavita Rao");
        f.fatherHusbandNameField.setText("Suresh Rao");
        f.findViewById(R.id.rb_regmember_female).performClick();
        dob(f, 1992);
        f.addressField.setText("3, Gandhi Path");
        AppFlow.pick(f.stateField, "Rajasthan");
        AppFlow.pick(f.districtField, "Jaipur");
        f.cityField.setText("Jaipur");
        f.pincodeField.setText("302001");
        f.mobileField.setText(mobile);
    }

    private static List<String> row(Activity a, int list, int i) {
        ListView l = a.findViewById(list);
        // The row's view is built from the adapter without being attached, and its texts are
        // returned.
        return AppFlow.texts(l.getAdapter().getView(i, null, l));
    }

    @Test
    public void sellerCreatesABuyerWithFamilyThenViewsItsFamily() {
        CreateRegBuyerActivity f = form();
        fill(f, "9876500031");
        f.familyNameField.setText("Suresh Rao");
        AppFlow.pick(f.relationField, "Husband");
        f.familyMobileField.setText("9876500032");
        f.familyAlternateMobileField.setText("9876500033");
        // The family member is listed on the form before submit.
        f.addButton.performClick();
        assertTrue(row(f, R.id.rgbuyer_listview, 0).contains("Relation: Husband"));
        f.submitButton.performClick();
        assertEquals("Buyer Created Sucessfully.", alert());
        // A successful submit clears the form.
        assertEquals("", f.mobileField.getText().toString());
        JsonObject buyer = server.store.find("users", "userid", "9876500031");
        assertEquals("REG", buyer.get("usertype").getAsString());
        assertEquals("F", buyer.getAsJsonObject("profile").get("gender").getAsString());
        // The proposer is the logged-in seller's id.
        assertEquals(1000001, buyer.getAsJsonObject("profile").get("proposer").getAsLong());
        // The family row's alt_emailid is an empty string, as no email field is filled for it.
        assertEquals("", buyer.getAsJsonArray("family").get(0).getAsJsonObject().get("alt_emailid").getAsString());

        AppFlow.drawer(welcome, 8);
        Activity list = AppFlow.next(welcome);
        ListView buyers = list.findViewById(R.id.rgbuyerdetails_listview);
        AppFlow.await(() -> buyers.getAdapter() != null);
        // The new buyer follows one already in the list, at index 1.
        assertEquals(2, buyers.getAdapter().getCount());
        assertTrue(row(list, R.id.rgbuyerdetails_listview, 0).contains("Meena Joshi"));
        View kavita = buyers.getAdapter().getView(1, null, buyers);
        assertTrue(AppFlow.texts(kavita).contains("Mobile No.: 9876500031"));
        kavita.findViewById(R.id.btn_family).performClick();
        Activity family = AppFlow.next(list);
        AppFlow.await(() -> ((ListView) family.findViewById(R.id.lv_regbuyer_familydetail)).getAdapter() != null);
        List<String> member = row(family, R.id.lv_regbuyer_familydetail, 0);
        assertTrue(member.containsAll(List.of("Suresh Rao", "Relation: Husband", "Mobile No.: 9876500032")));
    }

    @Test
    public void formRefusesMissingInvalidAndTakenValues() {
        CreateRegBuyerActivity f = form();
        f.submitButton.performClick();
        assertEquals("Required", f.customerNameField.getError().toString());
        // Clicking the district field with no state chosen marks the state field as required.
        f.districtField.performClick();
        assertEquals("Required", f.stateField.getError().toString());

        // Ten years before the current year is under 18; the date is refused and cleared.
        dob(f, LocalDate.now().getYear() - 10);
        assertEquals("Applicant must be at least 18 years old", alert());
        assertEquals("", f.dobField.getText().toString());

        leave(f.mobileField, "9876500021");
        // 9876500021 already belongs to a user in the store, so the number is refused and cleared.
        assertEquals("Mobile number is already registered", alert());
        assertEquals("", f.mobileField.getText().toString());
        leave(f.mobileField, "98765");
        assertEquals("Mobile Number Not Valid.", alert());
        leave(f.emailField, "kavita.example.com");
        assertEquals("Invalid Email Address", alert());

        // The same name and relation are added twice; the second add is refused and the list keeps
        // one row.
        for (int i = 0; i < 2; i++) {
            f.familyNameField.setText("Suresh Rao");
            AppFlow.pick(f.relationField, "Husband");
            f.addButton.performClick();
        }
        assertEquals("Family Member Name is already Added.", alert());
        assertEquals(1, f.familyListView.getAdapter().getCount());
    }

    @Test
    public void submitRefusedByTheServerIsShown() {
        CreateRegBuyerActivity f = form();
        // Here the taken number is set with setText only, without the focus change leave uses, so
        // the server answers the submit.
        fill(f, "9876500021");
        f.submitButton.performClick();
        assertEquals("Please Try Again !!!", alert());
        // The refused submit added no second user with that id.
        assertEquals(1, server.store.filter("users", "userid", "9876500021").size());

        // The handler now throws a Refusal, whose message is shown as a toast rather than an
        // alert.
        server.on("SubmitRegisterBuyer", call -> {
            throw new ApiServer.Refusal("Buyer registration is closed");
        });
        f.submitButton.performClick();
        AppFlow.await(() -> "Buyer registration is closed".equals(ShadowToast.getTextOfLatestToast()));
    }
}
