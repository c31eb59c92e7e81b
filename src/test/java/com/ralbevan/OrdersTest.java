/*
 * Covers the order history, detail, cancel and return screens reached from the dashboard drawer,
 * against the stub server's orders, products and returns. history signs in and opens My Orders,
 * and detail opens a history row and waits for its item list. tap and check act on item rows built
 * from adapters. Several tests edit the stored order JSON before or after opening screens, then
 * assert on both the screen texts and the server's JSON, which the app changes through its API
 * calls. welcome is set by history and reused by myOrders, so myOrders needs an earlier history
 * call in the same test.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralbevan.activity.OrderDetailActivity;
import com.ralbevan.activity.OrderReturnActivity;
import com.ralbevan.activity.OrdersHistoryActivity;
import com.ralbevan.activity.ViewReturnActivity;
import com.ralbevan.activity.WelcomeActivity;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.order.OrderSubmitModel;
import com.ralbevan.model.product.ProductModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.AppUtils;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;
import stubs.api.ApiServer;

/** Orders: history, detail, cancel, return and view-return, from the drawer's "My Orders". */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Drawer position that opens OrdersHistoryActivity.
     */
    private static final int MY_ORDERS = 1;
    private ApiServer server;
    /**
     * Dashboard of the signed-in user; set by history and used again by myOrders to reopen the
     * list.
     */
    private Activity welcome;

    @Before
    public void setUp() {
        server = AppFlow.server();
    }

    private static View row(Activity a, int list, int i) {
        ListView view = a.findViewById(list);
        return view.getAdapter().getView(i, null, view);
    }

    /**
     * Waits until the list has an adapter, which appears only once the server's data has arrived,
     * and returns the same activity so calls can be chained.
     */
    private static Activity loaded(Activity a, int list) {
        AppFlow.await(() -> ((ListView) a.findViewById(list)).getAdapter() != null);
        return a;
    }

    private static List<String> texts(Activity a) {
        return AppFlow.texts(a.getWindow().getDecorView());
    }

    /**
     * Opens the home screen, drops its own started intents, signs in and opens My Orders.
     */
    private Activity history(String user, String password) {
        Activity home = AppFlow.home();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the permission request of the home screen is no screen of this flow
        }
        welcome = AppFlow.login(home, user, password);
        return myOrders();
    }

    private Activity myOrders() {
        AppFlow.drawer(welcome, MY_ORDERS);
        return AppFlow.next(welcome);
    }

    /**
     * Clicks the card of history row i once the list is loaded, then waits for the detail list of
     * the screen it starts.
     */
    private Activity detail(Activity history, int i) {
        row(loaded(history, R.id.orderhistory_listview), R.id.orderhistory_listview, i).findViewById(R.id.card_view_order).performClick();
        return loaded(AppFlow.next(history), R.id.lv_order_detail);
    }

    /**
     * Clicks a button on item row i and returns the screen it starts; it works on detail, cancel
     * and return screens, because their item lists share the id lv_order_detail.
     */
    private static Activity tap(Activity a, int i, int button) {
        row(a, R.id.lv_order_detail, i).findViewById(button).performClick();
        return AppFlow.next(a);
    }

    /**
     * Ticking an item is what makes the submit button visible, as the return test asserts.
     */
    private static void check(Activity a, int i) {
        ((CheckBox) row(a, R.id.lv_order_detail, i).findViewById(R.id.cb_checked)).setChecked(true);
    }

    /** Adds to ORDER a second cancellable line, a copy of its first for product 9005, and returns it. */
    private static JsonObject soapLine(JsonObject order) {
        // The deep copy keeps the new line apart from item 0, so later edits such as item_cancel
        // apply to one line only.
        JsonObject soap = order.getAsJsonArray("items").get(0).getAsJsonObject().deepCopy();
        soap.addProperty("productid", 9005);
        order.getAsJsonArray("items").add(soap);
        return soap;
    }

    /** What checkout sends to SubmitOrder for the signed-in customer: two of catalogue product 9007. */
    private void placeOrder(Activity a) throws Exception {
        // Totals are twice the catalogue unit values; the net amount sent is the MRP total, so for
        // 9007 it shows as 640.0 in the history.
        ProductModel line = new Gson().fromJson(server.store.find("products", "productid", "9007"), ProductModel.class);
        line.setQty(2);
        line.setTotalMrp(2 * line.getMrp());
        line.setTotalSaleprice(2 * line.getSalePrice());
        line.setTotalBv(2 * line.getBv());
        ArrayList<ProductModel> lines = new ArrayList<>();
        lines.add(line);
        OrderSubmitModel order = new OrderSubmitModel();
        order.setCartProductList(lines);
        order.setOrderTo("CUST");
        // The customer id comes from the session, so the order belongs to the user who is signed
        // in.
        order.setCustomerId(new SessionManager(a).getCustomerId2());
        order.setName("Anil Verma");
        order.setCity("Ajmer");
        order.setStateName("Rajasthan");
        order.setNetAmount(line.getTotalMrp());
        order.setTotalBv(line.getTotalBv());
        order.setPaymentGateway("N");
        ApiRequestModel request = new ApiRequestModel();
        // The order JSON is encrypted with the app's own helper and sent synchronously through its
        // API service; the call must succeed before history is reopened.
        request.setRequest(AppUtils.encrypt(a, new Gson().toJson(order)));
        assertTrue(AppHelper.getApiService(a).submitOrder(request).execute().isSuccessful());
    }

    @Test
    public void sellerOpensAnOrderWithItsItemsTotalsAndDispatch() {
        Activity history = history("1000001", "Seller123");
        assertTrue(history instanceof OrdersHistoryActivity);
        // User 1000001 has exactly one order, 2001, totalling 899.
        assertEquals(1, ((ListView) loaded(history, R.id.orderhistory_listview).findViewById(R.id.orderhistory_listview)).getAdapter().getCount());
        assertTrue(AppFlow.texts(row(history, R.id.orderhistory_listview, 0)).containsAll(List.of("Order No. : 2001", "Total Amount : 899.0")));

        Activity detail = detail(history, 0);
        assertTrue(texts(detail).containsAll(List.of("Order No.: 2001", "District : Bhilwara", "Rs. 899", "79")));
        // Row 1 is delivered, so it offers Return and hides Cancel.
        View polo = row(detail, R.id.lv_order_detail, 1);
        assertTrue(AppFlow.texts(polo).containsAll(List.of("Pique Polo T-Shirt", "Order Status : Delivered", "Courier Name : Self Pickup", "Docket Number : BPC-2001", "Return")));
        assertEquals(View.GONE, polo.findViewById(R.id.btn_cancel_item).getVisibility());
    }

    @Test
    public void customerCancelsTheOrderPlacedAtCheckout() throws Exception {
        // Customer 9876500011 already has order 2002; the order placed here becomes 2003 and heads
        // the list, so My Orders is opened again to load it.
        Activity history = history("9876500011", "Cust1234");
        placeOrder(history);
        history = myOrders();
        assertTrue(AppFlow.texts(row(loaded(history, R.id.orderhistory_listview), R.id.orderhistory_listview, 0)).containsAll(List.of("Order No. : 2003", "City : Ajmer", "Total Amount : 640.0")));
        assertTrue(AppFlow.texts(row(history, R.id.orderhistory_listview, 1)).contains("Order No. : 2002"));

        Activity detail = detail(history, 0);
        assertTrue(AppFlow.texts(row(detail, R.id.lv_order_detail, 0)).containsAll(List.of("Order Status : Order Placed", "Cancel")));
        // The cancel screen opens from item 0; ticking it and submitting returns to the detail
        // screen of the same order.
        Activity cancel = tap(detail, 0, R.id.btn_cancel_item);
        check(cancel, 0);
        cancel.findViewById(R.id.oc_btn_submit).performClick();
        Activity after = loaded(AppFlow.next(cancel), R.id.lv_order_detail);
        assertEquals("Items Cancelled Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(cancel.isFinishing());
        assertTrue(texts(after).containsAll(List.of("Order No.: 2003", "Order Status : Cancelled")));
        assertEquals(View.GONE, row(after, R.id.lv_order_detail, 0).findViewById(R.id.btn_cancel_item).getVisibility());
        // Server-side checks: after the cancel the item's status id is expected to be 30 and
        // product 9007's balance 45.
        JsonObject item = server.store.find("orders", "order_no", "2003").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(30, item.get("orderstatusid").getAsInt());
        assertEquals(45, server.store.find("products", "productid", "9007").get("balance").getAsInt());
    }

    @Test
    public void sellerReturnsAnItemViewsTheReturnAndGoesBackToTheOrder() {
        Activity detail = detail(history("1000001", "Seller123"), 0);
        // On the return screen the submit button stays hidden until an item is ticked.
        Activity ret = tap(detail, 0, R.id.btn_return_item);
        assertTrue(ret instanceof OrderReturnActivity);
        assertEquals(View.GONE, ret.findViewById(R.id.oc_btn_submit).getVisibility());
        check(ret, 0);
        assertEquals(View.VISIBLE, ret.findViewById(R.id.oc_btn_submit).getVisibility());
        // The ticked soap line shows its amount of Rs. 300 and the value 24.
        assertTrue(texts(ret).containsAll(List.of("Rs. 300", "24")));
        ret.findViewById(R.id.oc_btn_submit).performClick();

        Activity view = loaded(AppFlow.next(ret), R.id.lv_order_detail);
        assertTrue(view instanceof ViewReturnActivity);
        assertTrue(texts(view).containsAll(List.of("Against Order No.: 2001", "Return Number : 1", "Neem Tulsi Soap (Pack of 3)", "Rs. 300")));
        // The server stores return 1 against order 2001 with only the ticked item.
        JsonObject stored = server.store.find("returns", "return_no", "1");
        assertEquals(2001, stored.get("against_order_no").getAsInt());
        assertEquals(1, stored.getAsJsonArray("items").size());

        // Back from the return view reopens the order detail, where the soap row now shows View
        // Return instead of Return.
        view.onBackPressed();
        Activity again = loaded(AppFlow.next(view), R.id.lv_order_detail);
        assertTrue(again instanceof OrderDetailActivity);
        View soap = row(again, R.id.lv_order_detail, 0);
        assertEquals(View.VISIBLE, soap.findViewById(R.id.btn_view_return).getVisibility());
        assertEquals(View.GONE, soap.findViewById(R.id.btn_return_item).getVisibility());
    }

    @Test
    public void backFromTheOrderScreensLeadsUpToTheirParents() {
        // Up from the cancel screen goes to the detail of order 2002, back leads to the history
        // and back again to the dashboard, with the history finishing.
        Activity history = history("9876500011", "Cust1234");
        Activity cancel = tap(detail(history, 0), 0, R.id.btn_cancel_item);
        cancel.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Activity detail = loaded(AppFlow.next(cancel), R.id.lv_order_detail);
        assertTrue(texts(detail).contains("Order No.: 2002"));
        detail.onBackPressed();
        Activity list = AppFlow.next(detail);
        assertTrue(list instanceof OrdersHistoryActivity);
        list.onBackPressed();
        assertTrue(AppFlow.next(list) instanceof WelcomeActivity);
        assertTrue(list.isFinishing());
    }

    @Test
    public void partialCancelKeepsTheShippingBelowTheFreeShippingMinimum() {
        // Adds a second line to order 2002 and cancels only that one; the stored shipping amount
        // must stay 50 because what is left is below the free-shipping minimum.
        JsonObject order = server.store.find("orders", "order_no", "2002");
        soapLine(order);
        Activity cancel = tap(detail(history("9876500011", "Cust1234"), 0), 0, R.id.btn_cancel_item);
        // Settles so the cancel list is filled before an item is ticked.
        AppFlow.settle();
        check(cancel, 1);
        cancel.findViewById(R.id.oc_btn_submit).performClick();
        AppFlow.next(cancel);
        assertEquals(50, order.get("shipping_amount").getAsInt());
    }

    @Test
    public void cancelBelowTheMinimumOrOfItemsNoLongerCancellableIsRefused() {
        JsonObject order = server.store.find("orders", "order_no", "2002");
        JsonObject soap = soapLine(order);
        // Raises the customer minimum to 400; cancelling item 0 alone would leave less than that,
        // so a dialog refuses it and names the minimum.
        server.store.obj("global_content").addProperty("ORDER_MINUMUM_AMOUNT_4_CUSTOMER", "400");
        Activity cancel = tap(detail(history("9876500011", "Cust1234"), 0), 0, R.id.btn_cancel_item);
        AppFlow.settle();
        check(cancel, 0);
        cancel.findViewById(R.id.oc_btn_submit).performClick();
        assertEquals("Minimum Order Amount Must Be Rs.400.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Both lines are then ticked while the server marks both as not cancellable, so the server
        // refuses; the screen stays open and the soap line's status id stays 10.
        check(cancel, 1);
        soap.addProperty("item_cancel", "N");
        order.getAsJsonArray("items").get(0).getAsJsonObject().addProperty("item_cancel", "N");
        cancel.findViewById(R.id.oc_btn_submit).performClick();
        AppFlow.awaitDialog("Please Try Again !!!");
        assertFalse(cancel.isFinishing());
        assertEquals(10, soap.get("orderstatusid").getAsInt());
    }

    @Test
    public void returnOfAnItemNoLongerReturnableAsksToTryAgain() {
        // Item 1 is marked as not returnable only after its return screen has opened, so the
        // server refuses the submit and stores no return.
        Activity ret = tap(detail(history("1000001", "Seller123"), 0), 1, R.id.btn_return_item);
        check(ret, 1);
        server.store.find("orders", "order_no", "2001").getAsJsonArray("items").get(1).getAsJsonObject().addProperty("item_return", "N");
        ret.findViewById(R.id.oc_btn_submit).performClick();
        AppFlow.awaitDialog("Please Try Again !!!");
        assertFalse(ret.isFinishing());
        assertEquals(0, server.store.list("returns").size());
    }

    @Test
    public void emptyHistoryAndServerErrorsAreShown() {
        // User 1000002 has no orders: a No Data Found toast appears and the list never gets an
        // adapter.
        Activity history = history("1000002", "Seller456");
        AppFlow.await(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((ListView) history.findViewById(R.id.orderhistory_listview)).getAdapter() == null);

        // From here on every GetOrderListByDirectSellerId call throws a Refusal, whose message the
        // app shows as a toast.
        server.on("GetOrderListByDirectSellerId", call -> {
            throw new ApiServer.Refusal("Orders are not available now");
        });
        myOrders();
        AppFlow.await(() -> "Orders are not available now".equals(ShadowToast.getTextOfLatestToast()));
    }
}
