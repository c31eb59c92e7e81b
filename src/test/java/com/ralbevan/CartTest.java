/*
 * Exercises the shopping cart screen against the stub ApiServer, whose "carts" object holds seller
 * 1000001's lines keyed by seller id. Tests either seed that cart and enter via the toolbar
 * (openCart) or add a product from its detail page. Rows are then changed through the quantity
 * dialog or removed through the confirm alert. Assertions compare the shown totals with the stub's
 * stored quantities, and each change is settled before checking. Order rules come from JSON
 * strings written into the stub's global_content before the cart opens.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbevan.activity.DeliveryTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/** The cart: lines from the product screen and the server cart, quantity, removal, totals and the order rules. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * Soap (9005) with quantity 2 and hair oil (9007) with quantity 1, in that row order.
     */
    static final String SOAP_AND_OIL = "[{\"productid\":9005,\"variants\":\"0\",\"qty\":2},{\"productid\":9007,\"variants\":\"0\",\"qty\":1}]";
    /**
     * Set only by openCart and kept static, so it holds the welcome screen of the most recent
     * openCart call.
     */
    static Activity welcome;
    private ApiServer server;
    private JsonObject content;

    @Before
    public void setUp() {
        server = AppFlow.server();
        content = server.store.obj("global_content");
    }

    /** Seller 1000001 with LINES as the server cart logs in from the home screen and opens the cart from the toolbar. */
    static Activity openCart(String lines) {
        // The cart is seeded before login so the cart screen loads these lines from the server.
        ApiServer.get().store.obj("carts").add("1000001", JsonParser.parseString(lines));
        welcome = login(AppFlow.home());
        shadowOf(welcome).clickMenuItem(R.id.action_view_cart);
        return AppFlow.next(welcome);
    }

    static Activity login(Activity home) {
        // Stale started activities from home are cleared, and the loop drains those the login
        // queued. AppFlow.next then returns the screen opened by the test's own next action.
        shadowOf(home).clearNextStartedActivities();
        Activity welcome = AppFlow.login(home, "1000001", "Seller123");
        while (shadowOf(welcome).getNextStartedActivity() != null) ;
        return welcome;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View row(Activity cart, int i, int id) {
        return ((ListView) cart.findViewById(R.id.lv_cart)).getChildAt(i).findViewById(id);
    }

    static void changeQty(Activity cart, int row, int choice) {
        row(cart, row, R.id.layout_update).performClick();
        // Quantity choices are offered in order starting at 1, so choice index 2 gives "Qty: 3".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        AppFlow.settle();
    }

    /** Taps OK on the "Confirm ?" alert once the screen's own calls (the review's credential re-check) have answered. */
    static void confirm() {
        AppFlow.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.settle();
    }

    /** The child of a CONTAINER-typed view that holds the text view showing TEXT. */
    static View itemWith(View root, String text, Class<?> container) {
        View v = find(root, text);
        while (!container.isInstance(v.getParent())) v = (View) v.getParent();
        return v;
    }

    static View find(View v, String text) {
        // Depth-first, first match wins. contentEquals compares any CharSequence, so styled text
        // matches too.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private int serverQty(int productId) {
        for (JsonElement line : server.store.obj("carts").getAsJsonArray("1000001")) {
            if (line.getAsJsonObject().get("productid").getAsInt() == productId) return line.getAsJsonObject().get("qty").getAsInt();
        }
        // Returns 0 when the stub's cart has no line for PRODUCTID.
        return 0;
    }

    @Test
    public void addedOnTheProductScreenThenQuantityChangedAndRemoved() {
        Activity home = AppFlow.home();
        login(home);
        itemWith(home.getWindow().getDecorView(), "Cold-Pressed Coconut Hair Oil", RecyclerView.class).performClick();
        Activity detail = AppFlow.next(home);
        View page = itemWith(detail.getWindow().getDecorView(), "Cold-Pressed Coconut Hair Oil", ViewPager.class);
        page.findViewById(R.id.btn_add2cart).performClick();
        AppFlow.settle();
        assertEquals("Product Added Successfully.", ShadowToast.getTextOfLatestToast());
        // Adding from the product screen writes the line straight to the stub's cart.
        assertEquals(1, serverQty(9007));

        page.findViewById(R.id.btn_viewcart).performClick();
        Activity cart = AppFlow.next(detail);
        assertEquals("249", text(cart, R.id.tv_total_saleprice));
        // 249 × 3 = 747 sale price, and 22 BV × 3 = 66.
        changeQty(cart, 0, 2);
        assertEquals("Qty: 3", ((TextView) row(cart, 0, R.id.Tv_qty)).getText().toString());
        assertEquals("747", text(cart, R.id.tv_total_saleprice));
        assertEquals("66", text(cart, R.id.tv_total_bv));
        assertEquals(3, serverQty(9007));

        row(cart, 0, R.id.layout_delete).performClick();
        confirm();
        // Deleting the only line empties the stored cart, and the empty-cart view replaces the
        // list.
        assertEquals(0, server.store.obj("carts").getAsJsonArray("1000001").size());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.empty_cart).getVisibility());
        assertEquals("Shop Now", text(cart, R.id.btn_shop_more));
    }

    @Test
    public void shippingSlabsAndCategoryMinimumFollowTheGlobalContent() {
        // Hair Care orders need 500 and are charged 60 shipping up to 499, then 30 from 500 up.
        content.addProperty("ORDER_SHIPPING_CHARGES_SLAB", "[{\"categoryid\":104,\"category_name\":\"Hair Care\",\"Default\":"
                + "{\"MinOrder\":500,\"PaymentMethod\":[\"Y\",\"N\",\"C\"],\"ShippingCharges\":[\"0-499|60\",\"500>|30\"]}}]");
        Activity cart = openCart("[{\"productid\":9007,\"variants\":\"0\",\"qty\":1}]");
        // One hair oil is 249, inside the 0-499 slab, so 249 + 60 = 309, and checkout is refused
        // because 249 < 500.
        assertEquals("60", text(cart, R.id.tv_shipping_charges));
        assertEquals("309", text(cart, R.id.tv_total_saleprice));
        cart.findViewById(R.id.btn_checkout).performClick();
        assertEquals("Minimum Order for Hair Care products is Rs. 500", ShadowToast.getTextOfLatestToast());

        // Three hair oils are 747, in the 500-and-up slab, so 747 + 30 = 777, and checkout goes on
        // to delivery type.
        changeQty(cart, 0, 2);
        assertEquals("30", text(cart, R.id.tv_shipping_charges));
        assertEquals("777", text(cart, R.id.tv_total_saleprice));
        cart.findViewById(R.id.btn_checkout).performClick();
        assertTrue(AppFlow.next(cart) instanceof DeliveryTypeActivity);
    }

    @Test
    public void limitedProductNeedsItsItemGroupMinimum() {
        // Hair oil (9007) may be bought only with at least 500 of the soap item group.
        content.addProperty("ORDER_LIMITED_PRODUCT", "[{\"productid\":9007,\"productname\":\"Coconut Hair Oil\","
                + "\"olditemcode\":5005,\"itemname\":\"Neem Tulsi Soap\",\"minorder\":{\"Default\":500}}]");
        Activity cart = openCart(SOAP_AND_OIL);
        cart.findViewById(R.id.btn_checkout).performClick();
        // Two soaps at 150 are 300, below the 500 minimum.
        assertEquals("Minimum Order Amount must be Rs. 500 of Neem Tulsi Soap for buying Coconut Hair Oil", ShadowToast.getTextOfLatestToast());

        // Choice index 3 raises the soap to 4, and 4 × 150 = 600 meets the minimum.
        changeQty(cart, 0, 3);
        assertEquals(4, serverQty(9005));
        cart.findViewById(R.id.btn_checkout).performClick();
        assertTrue(AppFlow.next(cart) instanceof DeliveryTypeActivity);
    }

    @Test
    public void refusedRemovalOrQuantityChangeIsShownAndKeepsTheLine() {
        // Both cart edits fail for this test, so neither the quantity nor the line set may change.
        server.on("DeleteCartItem", call -> {
            throw new ApiServer.Refusal("Cart is being billed, try later");
        });
        server.on("EditCartItem", call -> {
            throw new ApiServer.Refusal("Cart is being billed, try later");
        });
        Activity cart = openCart(SOAP_AND_OIL);
        changeQty(cart, 0, 2);
        assertEquals("Cart is being billed, try later", ShadowToast.getTextOfLatestToast());
        ((BaseAdapter) ((ListView) cart.findViewById(R.id.lv_cart)).getAdapter()).notifyDataSetChanged();
        AppFlow.settle();
        assertEquals("Qty: 2", ((TextView) row(cart, 0, R.id.Tv_qty)).getText().toString());

        row(cart, 1, R.id.layout_delete).performClick();
        confirm();
        assertEquals("Cart is being billed, try later", ShadowToast.getTextOfLatestToast());
        // The line stays both on screen and in the stub's cart.
        assertEquals(2, ((ListView) cart.findViewById(R.id.lv_cart)).getAdapter().getCount());
        assertEquals(2, server.store.obj("carts").getAsJsonArray("1000001").size());
    }
}
