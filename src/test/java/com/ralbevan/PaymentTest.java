/*
 * Tests online payment from the cart's review screen onward, with a stub API server taken afresh
 * before every test. The pay helper builds a cart with the CartTest and CheckoutTest helpers,
 * picks fast delivery to the saved address and presses Make Payment. Each test then follows the
 * next activity, the result screen, and checks its texts against the store's payment_logs,
 * payment_failures, orders and carts. The gateway's outcome is set per test before paying, or the
 * payment-log call is replaced with a refusal.
 */
package com.ralbevan;

import static com.ralbevan.CartTest.SOAP_AND_OIL;
import static com.ralbevan.CartTest.openCart;
import static com.ralbevan.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralbevan.activity.OrderDetailActivity;
import com.ralbevan.activity.PaymentResponseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/** Online payment: the payment log, the gateway's answer, the failure log and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppFlow.server();
    }

    /** Fast delivery of CART's lines to the seller's saved address: the review screen, then Make Payment. */
    private Activity pay(String cart) {
        Activity list = CheckoutTest.addresses(openCart(cart), R.id.fastdevliery);
        list.findViewById(R.id.btn_deliver).performClick();
        // Two activities start after Deliver; the review screen is the second.
        Activity review = AppFlow.next(AppFlow.next(list));
        assertEquals("Make Payment", text(review, R.id.btn_checkout));
        review.findViewById(R.id.btn_checkout).performClick();
        // Lets the payment-log call finish before callers look for the next activity or the latest
        // toast.
        AppFlow.settle();
        return review;
    }

    private JsonObject paymentLog() {
        // Reads the first logged payment; each test pays once, so this is that payment's log.
        return server.store.list("payment_logs").get(0).getAsJsonObject();
    }

    @Test
    public void unpaidGatewayShowsItsAnswerAndPlacesNoOrder() {
        // Raises the free-shipping threshold to 2000 before the cart is built; 1089 is the amount
        // then sent to the payment log and shown on the result screen.
        server.store.obj("global_content").addProperty("PAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING", "2000");
        // Counted before paying, so the last assertion shows that no order was added.
        int orders = server.store.list("orders").size();
        Activity result = AppFlow.next(pay("[{\"productid\":9003,\"variants\":\"22\",\"qty\":1}]"));
        assertTrue(result instanceof PaymentResponseActivity);
        assertEquals("Status : cancelled", text(result, R.id.txtPaymentStatus));
        assertTrue(text(result, R.id.txtMsgReg).endsWith("nothing was paid."));
        assertEquals("Amount :1089", text(result, R.id.txtAmount));
        // With nothing paid there is no order to open, so the submit button is hidden.
        assertEquals(View.GONE, result.findViewById(R.id.btn_submit).getVisibility());
        assertEquals("1089", paymentLog().get("amount").getAsString());
        // The log stays "initiated" here, while the captured and failure tests below see it
        // updated to the gateway's status.
        assertEquals("initiated", paymentLog().get("status").getAsString());
        assertEquals(orders, server.store.list("orders").size());
    }

    @Test
    public void capturedPaymentSubmitsTheOnlineOrder() {
        c.c.d.b_2.setNextResult("captured", "PG7001");
        Activity result = AppFlow.next(pay(SOAP_AND_OIL));
        // The order is found through the payment log's order_no, which links the log to the order
        // submitted after capture.
        JsonObject order = server.store.find("orders", "order_no", paymentLog().get("order_no").getAsString());
        assertEquals("ONLINE", order.get("payment_mode").getAsString());
        assertEquals("captured", paymentLog().get("status").getAsString());
        assertEquals("Status : Success ", text(result, R.id.txtPaymentStatus));
        assertEquals("Order No. :" + order.get("order_no").getAsInt(), text(result, R.id.txtOrderno));
        // A captured payment empties the seller's server cart, while the failure test below still
        // finds both lines.
        assertEquals(0, server.store.obj("carts").getAsJsonArray("1000001").size());

        result.findViewById(R.id.btn_submit).performClick();
        Activity detail = AppFlow.next(result);
        assertTrue(detail instanceof OrderDetailActivity);
        // The detail screen receives the order number as the int extra "OrderNo".
        assertEquals(order.get("order_no").getAsInt(), detail.getIntent().getIntExtra("OrderNo", 0));
    }

    @Test
    public void failedPaymentIsLoggedAndShown() {
        c.c.d.b_2.setNextResult("failure", "PG7002");
        Activity result = AppFlow.next(pay(SOAP_AND_OIL));
        assertEquals("Status : failure", text(result, R.id.txtPaymentStatus));
        assertEquals("failure", paymentLog().get("status").getAsString());
        JsonObject failure = server.store.list("payment_failures").get(0).getAsJsonObject();
        // The failure record is joined to the payment log by txnid and stores the gateway's id,
        // PG7002, as mihpayid.
        assertEquals(paymentLog().get("txnid").getAsString(), failure.get("txnid").getAsString());
        assertEquals("PG7002", failure.get("mihpayid").getAsString());
        assertEquals(2, server.store.obj("carts").getAsJsonArray("1000001").size());
    }

    @Test
    public void refusedPaymentLogStopsBeforeTheGateway() {
        // A check of -1 makes the app stop at the log: it shows a toast and starts no activity
        // from the review screen.
        server.on("InitiatePaymentLog", call -> "{\"check\":\"-1\",\"message\":\"Payment service is down\"}");
        Activity review = pay(SOAP_AND_OIL);
        assertEquals("Initiate Payment Log Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(review).getNextStartedActivity() == null);
    }
}
