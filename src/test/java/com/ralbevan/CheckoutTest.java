/*
 * Robolectric tests that walk the shopping checkout: cart, delivery-type screen, address list or
 * address form, checkout with pickup store, review, then order placement against the stub server.
 * The static helpers chain, each returning the activity the previous step started, so other tests
 * can reuse them. global_content in the server store is a live object: editing it before opening
 * the cart changes which delivery types are offered. Results are checked both on screen and in the
 * store's orders, carts, products and addresses.
 */
package com.ralbevan;

import static com.ralbevan.CartTest.SOAP_AND_OIL;
import static com.ralbevan.CartTest.confirm;
import static com.ralbevan.CartTest.openCart;
import static com.ralbevan.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbevan.activity.OrderDetailActivity;
import com.ralbevan.activity.ShippingAddressListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/** Delivery type, shipping addresses, pickup store, stock check and the COD order. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    private ApiServer server;
    private JsonObject content;

    @Before
    public void setUp() {
        server = AppFlow.server();
        // Keeps the live global_content object so a test can switch delivery options before the
        // cart is opened.
        content = server.store.obj("global_content");
    }

    /** From the cart: Checkout, the delivery type RADIO, Next: the address list. */
    static Activity addresses(Activity cart, int radio) {
        cart.findViewById(R.id.btn_checkout).performClick();
        Activity type = AppFlow.next(cart);
        // RADIO is the id of one delivery-type radio button; the choice travels on to later
        // screens as the PayMethod extra.
        type.findViewById(radio).performClick();
        type.findViewById(R.id.btn_next).performClick();
        return AppFlow.next(type);
    }

    /** Picks ROW of the list dialog that focusing the shown FIELD opens. */
    static void pick(Activity a, int field, int row) {
        // Asserting the field is shown makes the helper fail loudly where the field is hidden,
        // such as for a buyer with no pickup store.
        assertTrue(a.findViewById(field).isShown());
        // The picker list opens on focus rather than on click, hence requestFocus followed by
        // settle.
        a.findViewById(field).requestFocus();
        AppFlow.settle();
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog);
        // A row view built by the adapter is passed along, with position and id both set to ROW.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
    }

    /** Checkout for home delivery of CART's lines by COD to the seller's saved address. */
    static Activity checkout(String cart) {
        // The cashondelivery radio is the COD delivery type.
        Activity list = addresses(openCart(cart), R.id.cashondelivery);
        list.findViewById(R.id.btn_deliver).performClick();
        return AppFlow.next(list);
    }

    /** Pickup store ROW chosen on CHECKOUT, then Next: the review screen. */
    static Activity review(Activity checkout, int row) {
        pick(checkout, R.id.et_shipping_store, row);
        checkout.findViewById(R.id.btn_shipping_next).performClick();
        return AppFlow.next(checkout);
    }

    private JsonArray orders() {
        return server.store.list("orders");
    }

    @Test
    public void codOrderForAPickupStoreIsPlacedOnTheServer() {
        Activity checkout = checkout(SOAP_AND_OIL);
        assertEquals("Address : 12, Subhash Nagar", text(checkout, R.id.tv_shipping_address));
        checkout.findViewById(R.id.btn_shipping_next).performClick();
        // Next with no pickup store chosen must stop on the store field with a Required error.
        assertEquals("Required", ((TextView) checkout.findViewById(R.id.et_shipping_store)).getError().toString());
        Activity review = review(checkout, 1);
        assertEquals("Finish", text(review, R.id.btn_checkout));
        assertEquals("549", text(review, R.id.tv_total_saleprice));

        review.findViewById(R.id.btn_checkout).performClick();
        confirm();
        assertEquals("Order Submitted Successfully", ShadowToast.getTextOfLatestToast());
        Activity detail = AppFlow.next(review);
        assertTrue(detail instanceof OrderDetailActivity);
        // The newest order is the last entry of the store's orders list.
        JsonObject order = orders().get(orders().size() - 1).getAsJsonObject();
        // The detail screen opens on the order number the server gave the new order.
        assertEquals(detail.getIntent().getIntExtra("OrderNo", 0), order.get("order_no").getAsInt());
        assertEquals("COD", order.get("payment_mode").getAsString());
        assertEquals("Shastri Nagar Store", order.get("puc_name").getAsString());
        assertEquals(549, order.get("net_amt").getAsInt());
        assertEquals(2, order.getAsJsonArray("items").size());
        // Placing the order empties the seller's cart on the server.
        assertEquals(0, server.store.obj("carts").getAsJsonArray("1000001").size());
        // Product 9005's stock balance must read 118 once the order is placed.
        assertEquals(118, server.store.find("products", "productid", "9005").get("balance").getAsInt());
    }

    /** From WELCOME, a registered buyer with no saved address: cart, Checkout by delivery type RADIO, the form filled from the profile, the review's button. */
    private Activity buyerForm(Activity welcome, int radio) {
        shadowOf(welcome).clickMenuItem(R.id.action_view_cart);
        Activity cart = AppFlow.next(welcome);
        Activity checkout = addresses(cart, radio);
        // The pickup-store field is hidden on this buyer's form, unlike the seller's checkout.
        assertFalse(checkout.findViewById(R.id.et_shipping_store).isShown());
        assertEquals("Meena Joshi", text(checkout, R.id.et_shipping_name));
        AppFlow.type(checkout, R.id.et_shipping_address, "8, Azad Nagar, near the post office");
        checkout.findViewById(R.id.btn_shipping_next).performClick();
        Activity review = AppFlow.next(checkout);
        review.findViewById(R.id.btn_checkout).performClick();
        AppFlow.settle();
        return review;
    }

    @Test
    public void buyerWithNoSavedAddressPaysFastDeliveryOrOrdersCodDirect() {
        // Seeds this buyer's server cart with the same two lines before login.
        server.store.obj("carts").add("9876500021", JsonParser.parseString(SOAP_AND_OIL));
        int before = orders().size();
        Activity welcome = AppFlow.login(AppFlow.home(), "9876500021", "Reg12345");
        // FAST leads to a payment result screen; with the payment cancelled, no order is stored
        // and both cart lines stay.
        Activity result = AppFlow.next(buyerForm(welcome, R.id.fastdevliery));
        assertEquals("Status : cancelled", text(result, R.id.txtPaymentStatus));
        assertEquals(before, orders().size());
        assertEquals(2, server.store.obj("carts").getAsJsonArray("9876500021").size());

        // The second pass uses COD-DIRECT, which needs the confirm dialog instead of payment.
        buyerForm(welcome, R.id.cashondeliverydirect);
        confirm();
        AppFlow.await(() -> "Order Submitted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = orders().get(orders().size() - 1).getAsJsonObject();
        assertEquals("COD-DIRECT", order.get("payment_mode").getAsString());
        assertEquals("8, Azad Nagar, near the post office", order.get("shipping_address").getAsString());
        assertEquals("9876500021", order.get("userid").getAsString());
    }

    @Test
    public void deliveryTypesFollowTheGlobalContent() {
        // With COD switched off, its radio is gone and FAST starts checked, so Next carries
        // PayMethod FAST.
        content.addProperty("ORDER_COD_ENABLED_ON_ANDROID", "false");
        Activity cart = openCart(SOAP_AND_OIL);
        cart.findViewById(R.id.btn_checkout).performClick();
        Activity type = AppFlow.next(cart);
        assertEquals(View.GONE, type.findViewById(R.id.cashondelivery).getVisibility());
        assertEquals(View.VISIBLE, type.findViewById(R.id.cashondeliverydirect).getVisibility());
        assertTrue(((RadioButton) type.findViewById(R.id.fastdevliery)).isChecked());
        type.findViewById(R.id.btn_next).performClick();
        assertEquals("FAST", AppFlow.next(type).getIntent().getStringExtra("PayMethod"));

        // Now payment, COD and COD-direct are all off, so Checkout only shows a toast and starts
        // nothing.
        content.addProperty("PAYMENT_ENABLED_ON_ANDROID", "false");
        content.addProperty("ORDER_COD_DIRECT_ENABLED_ON_ANDROID", "false");
        // Reopens the cart through CartTest's shared welcome activity so the changed content is
        // read again.
        shadowOf(CartTest.welcome).clickMenuItem(R.id.action_view_cart);
        cart = AppFlow.next(CartTest.welcome);
        cart.findViewById(R.id.btn_checkout).performClick();
        assertEquals("Sorry !!! Online Order service is temporary unavailable. please try again later", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(cart).getNextStartedActivity() == null);
    }

    @Test
    public void newAddressFromCheckoutIsCheckedSavedAndThenDeleted() {
        Activity checkout = checkout(SOAP_AND_OIL);
        checkout.findViewById(R.id.btn_add_address).performClick();
        Activity book = AppFlow.next(checkout);
        ((TextView) book.findViewById(R.id.et_shipping_name)).setText("Ramesh Kumar");
        ((TextView) book.findViewById(R.id.et_shipping_address)).setText("Plot 9, Vaishali Nagar");
        // State row 1 and district row 2 are stored as state_code 8 and district_code 103.
        pick(book, R.id.et_shipping_state, 1);
        pick(book, R.id.et_shipping_district, 2);
        ((TextView) book.findViewById(R.id.et_shipping_city)).setText("Ajmer");
        ((TextView) book.findViewById(R.id.et_shipping_pincode)).setText("305001");
        ((TextView) book.findViewById(R.id.et_shipping_mobile1)).setText("9876500001");
        ((TextView) book.findViewById(R.id.et_shipping_email)).setText("ramesh.kumar@example.com");
        book.findViewById(R.id.btn_shipping_next).performClick();
        // The first address, "Plot 9, Vaishali Nagar", has 22 characters, below the 30-character
        // minimum.
        assertEquals("Shipping address cannot be less than 30 characters!",
                ((TextView) book.findViewById(R.id.et_shipping_address)).getError().toString());

        ((TextView) book.findViewById(R.id.et_shipping_address)).setText("Plot 9, Vaishali Nagar, near the water tank");
        book.findViewById(R.id.btn_shipping_next).performClick();
        Activity list = AppFlow.next(book);
        // the pay method chosen in the cart goes on, or no order is placed at the end
        assertEquals("COD", list.getIntent().getStringExtra("PayMethod"));
        JsonObject saved = server.store.find("addresses", "city", "Ajmer");
        assertEquals(103, saved.get("district_code").getAsInt());
        assertEquals(8, saved.get("state_code").getAsInt());
        assertTrue(AppFlow.texts(list.getWindow().getDecorView()).contains("District : Ajmer"));

        ListView rows = list.findViewById(R.id.shipping_address_listview);
        // Row 1 is expected to be the new Ajmer address, as the later lookup returning null
        // confirms.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.img_delete).performClick();
        confirm();
        // After the delete is confirmed the address list is started again.
        assertTrue(AppFlow.next(list) instanceof ShippingAddressListActivity);
        assertEquals(null, server.store.find("addresses", "city", "Ajmer"));
    }

    @Test
    public void stockShortagesStopTheOrder() {
        // A one-line cart of product 9008, which the stock check must refuse before the review
        // screen.
        Activity checkout = checkout("[{\"productid\":9008,\"variants\":\"0\",\"qty\":1}]");
        pick(checkout, R.id.et_shipping_store, 0);
        checkout.findViewById(R.id.btn_shipping_next).performClick();
        AppFlow.settle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry, the products in your cart are out of stock", shadowOf(alert).getMessage().toString());
        assertTrue(shadowOf(checkout).getNextStartedActivity() == null);
    }

    @Test
    public void orderRefusedWhenStockRanOutMeanwhile() {
        int before = orders().size();
        Activity review = review(checkout(SOAP_AND_OIL), 0);
        // Lowering product 9005's balance to 1 after the review screen is reached makes the check
        // at placement refuse the order.
        server.store.find("products", "productid", "9005").addProperty("balance", 1);
        review.findViewById(R.id.btn_checkout).performClick();
        confirm();
        AppFlow.awaitDialog("Neem Tulsi Soap (Pack of 3) is out of stock");
        assertEquals(before, orders().size());
        // The refused order leaves the review screen open, and no order is stored.
        assertFalse(review.isFinishing());
    }
}
