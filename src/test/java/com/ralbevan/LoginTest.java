/*
 * Drives the app's login flow under Robolectric against an in-process ApiServer stub, whose JSON
 * store each test edits before or after acting. The tests then check the screens, the session, the
 * cart and the server's records. setUp builds a new server before every test, so edits to its
 * store stay within that test. The helpers fill and submit the login form, empty the queue of
 * started activities and put product 9005 in the local cart. Tests chain the home screen, login
 * and the next started screen, and poll with AppFlow.await wherever the app's work finishes on
 * other threads.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralbevan.activity.ApniDukanVideoActivity;
import com.ralbevan.activity.DeliveryTypeActivity;
import com.ralbevan.activity.MainActivity;
import com.ralbevan.activity.WelcomeActivity;
import com.ralbevan.model.order.ShippingAddressModel;
import com.ralbevan.model.product.ProductModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cart.storage.CartDatabase;
import app.rcm.helper.FcmMessagingService;
import app.rcm.helper.SessionManager;
import stubs.api.ApiServer;

/** Login, the dashboard and its drawer, logout, session expiry, FCM token and bug mail. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Stub server of the current test; its store holds the users, products, orders, carts, FCM
     * tokens and bug mails the app reads and writes.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppFlow.server();
    }

    /**
     * Collects every text on the activity's window through AppFlow.texts on the decor view, so
     * assertions can check labels by content instead of by view id.
     */
    private List<String> shown(Activity a) {
        return AppFlow.texts(a.getWindow().getDecorView());
    }

    /**
     * Each call sets both fields and clicks login, making one login attempt on the same screen, so
     * a test can make several attempts in a row.
     */
    private void fill(Activity login, String user, String password) {
        ((TextView) login.findViewById(R.id.login_et_user)).setText(user);
        ((TextView) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Pops started intents until none is left, so a later getNextStartedActivity or AppFlow.next
     * sees only what a following action starts, not what the screen launched on opening.
     */
    private static void drain(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) ;
    }

    private void cartSoap(Activity activity) {
        // The cart row is built from the stub catalogue's JSON for 9005, so it carries the
        // server's own product fields; it is stored with quantity 2.
        ProductModel soap = new Gson().fromJson(server.store.find("products", "productid", "9005"), ProductModel.class);
        soap.setQty(2);
        new CartDatabase(activity).insertProduct(soap);
    }

    @Test
    public void sellerLogsInWithCartsSyncedAndSeesTheDashboard() {
        // Server-side cart for user 1000001 with one unit of product 9006, variant 0; login is
        // expected to merge it with the local cart holding 9005.
        JsonArray serverCart = new JsonArray();
        JsonObject cream = new JsonObject();
        cream.addProperty("productid", 9006);
        cream.addProperty("variants", "0");
        cream.addProperty("qty", 1);
        serverCart.add(cream);
        server.store.obj("carts").add("1000001", serverCart);
        // Gives order 2001 today's date, so that it counts toward the re-purchase figures of 899
        // and 79 awaited below.
        server.store.find("orders", "order_no", "2001").addProperty("order_date", LocalDate.now() + "T10:30:00");
        Activity home = AppFlow.home();
        cartSoap(home);

        Activity welcome = AppFlow.login(home, "1000001", "Seller123");

        assertTrue(welcome instanceof WelcomeActivity);
        // The dashboard figures arrive asynchronously, so the test waits for the amount before it
        // reads the other labels.
        AppFlow.await(() -> shown(welcome).contains("Re-Purchase Amount : 899"));
        assertTrue(shown(welcome).containsAll(Arrays.asList("WELCOME , Ramesh Kumar", "Pin : Silver", "Re-Purchase B.V. : 79")));
        SessionManager session = new SessionManager(welcome);
        assertEquals(1000001, session.getUsername());
        assertEquals("DIST", session.getUserType());
        // The cart sync is awaited: the server cart grows from 1 to 2 entries, with local 9005
        // appended after the server's 9006, and the local database then holds both products.
        AppFlow.await(() -> serverCart.size() == 2);
        assertEquals(9005, serverCart.get(1).getAsJsonObject().get("productid").getAsInt());
        assertEquals(2, new CartDatabase(welcome).loadProducts().size());
    }

    @Test
    public void emptyOrWrongCredentialsAreRefused() {
        // Marks user 1000002 as terminated, so its correct password still ends in the termination
        // dialog and no session.
        server.store.find("users", "userid", "1000002").getAsJsonObject("profile").addProperty("terminate", "Y");
        Activity home = AppFlow.home();
        AppFlow.drawer(home, R.id.Login);
        Activity login = AppFlow.next(home);
        // Clears what the login screen started on opening, so the final null check sees only what
        // the attempts started.
        drain(login);
        TextInputLayout user = login.findViewById(R.id.input_layout_user);
        TextInputLayout password = login.findViewById(R.id.input_layout_password);

        // Both fields empty: each layout shows its own required error.
        fill(login, "", "");
        assertEquals("User Id is Required", user.getError().toString());
        assertEquals("Password is required", password.getError().toString());
        // A user id with letters fails the id check; only the user field's error is asserted.
        fill(login, "12ab", "x");
        assertEquals("Enter Valid User Id", user.getError().toString());
        // Wrong password and terminated id both reach the server and come back as dialogs with the
        // server's reason.
        fill(login, "1000001", "Wrong123");
        AppFlow.awaitDialog("Invalid Username or Password");
        fill(login, "1000002", "Seller456");
        AppFlow.awaitDialog("Your ID is terminated, please contact the company");
        // After all four refused attempts there is no session and no screen has been started.
        assertFalse(new SessionManager(login).isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndLogoutGoesHome() {
        Activity welcome = AppFlow.login(AppFlow.home(), "1000001", "Seller123");
        drain(welcome);
        // Expected targets of drawer positions 1 to 18, in order; position i + 1 must start a
        // class whose name ends with screens[i].
        String[] screens = {"OrdersHistoryActivity", "StatementActivity", "PersonalInfoActivity", "KycStatusActivity",
                "ChangePasswordActivity", "ApniDukanVideoActivity", "CreateRegBuyerActivity", "ViewRegBuyersActivity",
                "LedgerActivity", "RatingListActivity", "BusinessCalculatorActivity", "BusinessTargetNewActivity",
                "PinAchieversDashboardActivity", "BusinessActivity", "YourGroupActivity", "RegistrationActivity", "CourseActivity", "ApniDukanActivity"};
        for (int i = 0; i < screens.length; i++) {
            AppFlow.drawer(welcome, i + 1);
            // The assertion message names the screen, so a failure shows which drawer position
            // went wrong.
            assertTrue(screens[i], shadowOf(welcome).getNextStartedActivity().getComponent().getClassName().endsWith("." + screens[i]));
        }

        // Takes the device offline by clearing the active network, keeping the old info to restore
        // it; while offline, drawer entry 4 starts nothing and shows the network alert instead.
        ConnectivityManager cm = (ConnectivityManager) welcome.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AppFlow.drawer(welcome, 4);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        AppFlow.awaitDialog(welcome.getString(R.string.txt_networkAlert));
        shadowOf(cm).setActiveNetworkInfo(online);

        // A cart item is added first so logout can be seen to clear it: entry 19 starts
        // MainActivity, ends the session, empties the stored MyObject preference and leaves zero
        // cart items.
        cartSoap(welcome);
        AppFlow.drawer(welcome, 19);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new SessionManager(welcome).isLoggedIn());
        assertEquals("", welcome.getSharedPreferences("dsUserPref", 0).getString("MyObject", ""));
        assertEquals(0, new CartDatabase(welcome).getItemCount());
    }

    @Test
    public void loginFromTheCartGoesOnToTheDeliveryChoice() {
        Activity home = AppFlow.home();
        // A guest who checks out from the cart is sent to login with from set to ViewCartActivity.
        cartSoap(home);
        shadowOf(home).clickMenuItem(R.id.action_view_cart);
        Activity cart = AppFlow.next(home);
        drain(cart);
        cart.findViewById(R.id.btn_checkout).performClick();
        Activity login = AppFlow.next(cart);
        assertEquals("ViewCartActivity", login.getIntent().getStringExtra("from"));

        // Signing in from that route goes straight on to the delivery choice, which carries the
        // user's single shipping address.
        fill(login, "1000001", "Seller123");

        Activity delivery = AppFlow.next(login);
        assertTrue(delivery instanceof DeliveryTypeActivity);
        ArrayList<ShippingAddressModel> addresses = delivery.getIntent().getParcelableArrayListExtra("ShippingAddressList");
        assertEquals(1, addresses.size());
    }

    @Test
    public void loginFromApniDukanOpensItsVideoScreen() {
        Activity home = AppFlow.home();
        // Choosing this drawer entry as a guest opens login first; signing in then continues to
        // the video screen.
        AppFlow.drawer(home, R.id.ApniDukan);
        Activity login = AppFlow.next(home);

        fill(login, "1000001", "Seller123");

        assertTrue(AppFlow.next(login) instanceof ApniDukanVideoActivity);
    }

    @Test
    public void sessionRejectedByTheServerIsClearedBackHome() {
        Activity welcome = AppFlow.login(AppFlow.home(), "1000001", "Seller123");
        // Changes the password on the server after login, so the credentials kept in the session
        // no longer match.
        server.store.find("users", "userid", "1000001").addProperty("password", "Changed99");
        // Back from the dashboard leads to the main screen, whose My Account entry makes a call
        // with the stale session.
        welcome.onBackPressed();
        Activity main = AppFlow.next(welcome);

        AppFlow.drawer(main, R.id.MyAccount);

        AppFlow.awaitDialog("Invalid Username or Password");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog, once queued work has settled, clears the session and restarts
        // MainActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.settle();
        assertFalse(new SessionManager(main).isLoggedIn());
        assertTrue(AppFlow.next(main) instanceof MainActivity);
    }

    @Test
    public void fcmTokenAndBugReportsReachTheServer() {
        // A new-token intent goes to the messaging service before login, with a fixed ANDROID_ID,
        // so the registration made after login can be checked field by field.
        Intent token = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "fcm-token-1");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        Robolectric.buildService(FcmMessagingService.class, token).create().startCommand(0, 1);
        // GetSelfPurchase answers with an empty array; the assertions below expect the resulting
        // IndexOutOfBoundsException to reach the server as a bug mail naming the seller.
        server.on("GetSelfPurchase", call -> new JsonArray());

        AppFlow.login(AppFlow.home(), "1000001", "Seller123");

        // Both records are written on the server's side, so the test polls until there is exactly
        // one token and at least one bug mail.
        AppFlow.await(() -> server.store.list("fcm_tokens").size() == 1 && server.store.list("bug_mails").size() > 0);
        JsonObject fcm = server.store.list("fcm_tokens").get(0).getAsJsonObject();
        assertEquals("fcm-token-1", fcm.get("regid").getAsString());
        assertEquals("1000001", fcm.get("usercode").getAsString());
        assertEquals("device-42", fcm.get("device").getAsString());
        String mail = server.store.list("bug_mails").get(0).getAsJsonObject().get("errormsg").getAsString();
        assertTrue(mail, mail.contains("Direct Seller ID : 1000001") && mail.contains("IndexOutOfBoundsException"));
    }
}
