/*
 * Tests product detail pages opened from the home screen's row of current products, for guests and
 * signed-in users, against a stub server taken afresh before every test. open scrolls to and taps
 * a home item, then page finds its page in the detail ViewPager by product name. tap chooses a
 * variant in the page's attribute grid and add presses Add to cart. Results are checked on the
 * page, in toasts, in the server's carts store and in the local CartDatabase row count.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.ralbevan.activity.FullScreenActivity;
import com.ralbevan.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.cart.storage.CartDatabase;
import stubs.api.ApiServer;

/** Product detail: variants, prices, add to cart and its rules, full-screen images. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppFlow.server();
    }

    /** The home screen, signed in as USER when one is given. */
    static Activity home(String user, String password) {
        Activity home = AppFlow.home();
        if (user == null) return home;
        // After login a new home is started and returned, so prices and buttons reflect the
        // signed-in user.
        AppFlow.login(home, user, password);
        return AppFlow.home();
    }

    /** Taps the home's current product at POSITION and returns the shown detail page. */
    static View open(Activity home, int position) {
        RecyclerView current = home.findViewById(R.id.horizontal_recycler_view_current);
        current.scrollToPosition(position);
        // Scrolling and then settling binds the item; findViewHolderForAdapterPosition returns
        // null for a position with no bound holder.
        AppFlow.settle();
        // The first text of the item is its name, used to pick the matching page because the pager
        // holds several pages as children.
        String name = AppFlow.texts(current.findViewHolderForAdapterPosition(position).itemView).get(0);
        current.findViewHolderForAdapterPosition(position).itemView.performClick();
        Activity detail = AppFlow.next(home);
        return page(detail, name);
    }

    static View page(Activity detail, String name) {
        ViewPager pager = detail.findViewById(R.id.product_detail_pager);
        // Only pages the pager has created as children are searched; a name not among them ends in
        // AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (name.equals(text(pager.getChildAt(i), R.id.Tv_product_name))) return pager.getChildAt(i);
        }
        throw new AssertionError(name);
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Taps variant CELL of the page's attribute grid. Robolectric's TabHost keeps the tabs that
     * the detail answer clears, so the grid shown is the last one added.
     */
    static void tap(View page, int cell) {
        // Reads the shadow's private tabSpecs list by reflection and takes its last spec.
        List<TabHost.TabSpec> tabs = ReflectionHelpers.getField(Shadow.extract(page.findViewById(android.R.id.tabhost)), "tabSpecs");
        GridView grid = (GridView) ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.get(tabs.size() - 1))).getContentView();
        // The cell's view comes straight from the adapter without being attached, and the position
        // also serves as the item id.
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
    }

    static void add(View page) {
        page.findViewById(R.id.btn_add2cart).performClick();
        AppFlow.settle();
    }

    static int cartRows() {
        // Counts rows in the local cart database, apart from the server's cart.
        return new CartDatabase(RuntimeEnvironment.getApplication()).getItemCount();
    }

    @Test
    public void sellerPicksASizeAndAddsItToTheCart() {
        Activity home = home("1000001", "Seller123");
        View tee = open(home, 0);
        assertEquals("Sale Price: Rs. 499", text(tee, R.id.Tv_sale_price));
        assertEquals("BV: 40", text(tee, R.id.Tv_bv));
        assertEquals("Buy 3 tees and save 5% on the pack price", text(tee, R.id.Tv_Package_Notification));
        assertTrue(shadowOf((WebView) tee.findViewById(R.id.Tv_description)).getLastLoadData().data.contains("combed cotton"));
        // Cell 3 is sold out; pressing add after picking it still gives "Please Select Size".
        tap(tee, 3);
        assertEquals("SOLD OUT", text(tee, R.id.Tv_Stock));
        add(tee);
        assertEquals("Please Select Size", ShadowToast.getTextOfLatestToast());
        // Cell 1 has stock; its artcode, 900122, is the line that reaches the server cart.
        tap(tee, 1);
        assertEquals("8 items left ", text(tee, R.id.Tv_Stock));
        add(tee);
        assertEquals("Product Added Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tee.findViewById(R.id.btn_viewcart).getVisibility());
        JsonArray cart = server.store.obj("carts").getAsJsonArray("1000001");
        assertEquals(1, cart.size());
        assertEquals("900122", cart.get(0).getAsJsonObject().get("artcode").getAsString());
        // The server cart and the local database each hold one line.
        assertEquals(1, cartRows());
        Toolbar bar = AppFlow.toolbar((Activity) tee.getContext());
        // Once the cart has a line, the toolbar's cart icon is no longer the plain icon_cart
        // drawable.
        assertNotEquals(R.drawable.icon_cart, shadowOf(bar.getMenu().findItem(R.id.action_view_cart).getIcon()).getCreatedFromResId());
        // Selecting the size already in the cart raises the toast without add being pressed.
        tap(open(home, 0), 1);
        assertEquals("Product Already Exist in Cart", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestAddToCartOpensLoginAndAddsNothing() {
        View soap = open(home(null, null), 3);
        // Guests see no sale price.
        assertEquals(View.GONE, soap.findViewById(R.id.Tv_sale_price).getVisibility());
        add(soap);
        // Add for a guest starts LoginActivity and stores nothing locally.
        Intent login = shadowOf((Activity) soap.getContext()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, cartRows());
    }

    @Test
    public void addToCartShowsOnlyForTheUserTypesAProductAllows() {
        View kurti = open(home(null, null), 2);
        assertEquals(View.GONE, kurti.findViewById(R.id.btn_add2cart).getVisibility());
        // Sets payment_gateway to "N" on product 9002 before the seller's home loads.
        server.store.find("products", "productid", "9002").addProperty("payment_gateway", "N");
        Activity home = home("1000001", "Seller123");
        // For the seller the button shows at position 2 but stays hidden at position 1.
        assertEquals(View.VISIBLE, open(home, 2).findViewById(R.id.btn_add2cart).getVisibility());
        assertEquals(View.GONE, open(home, 1).findViewById(R.id.btn_add2cart).getVisibility());
    }

    @Test
    public void limitedProductNeedsItsMinimumOrderInTheCart() {
        // Product 9005 requires a minimum of 400 from items with olditemcode 5001; the toast is
        // built from productname, the Default amount and itemname.
        server.store.obj("global_content").addProperty("ORDER_LIMITED_PRODUCT",
                "[{\"productid\":9005,\"productname\":\"Neem Tulsi Soap\",\"itemname\":\"T-Shirts\",\"olditemcode\":5001,\"minorder\":{\"Default\":400}}]");
        Activity home = home("1000001", "Seller123");
        add(open(home, 3));
        assertEquals("Minimum Order Amount must be Rs. 400 of T-Shirts for buying Neem Tulsi Soap", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cartRows());
        // One tee at 499 meets the 400 minimum, after which the soap is accepted and the server
        // cart holds 2 lines.
        View tee = open(home, 0);
        tap(tee, 0);
        add(tee);
        add(open(home, 3));
        assertEquals("Product Added Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store.obj("carts").getAsJsonArray("1000001").size());
    }

    @Test
    public void serverRefusalOfTheCartLineIsShown() {
        // The order-log handler throws a Refusal, whose message the app shows as a toast.
        server.on("InitiateOrderLog", call -> {
            throw new ApiServer.Refusal("Stock is being updated");
        });
        View soap = open(home("9876500011", "Cust1234"), 3);
        add(soap);
        assertEquals("Stock is being updated", ShadowToast.getTextOfLatestToast());
        // The add button stays visible and no local row is written.
        assertEquals(View.VISIBLE, soap.findViewById(R.id.btn_add2cart).getVisibility());
        assertEquals(0, cartRows());
    }

    @Test
    public void imagesAndSizeChartOpenFullScreen() {
        View polo = open(home(null, null), 1);
        Activity detail = (Activity) polo.getContext();
        // The product image opens FullScreenActivity with this product's 2 images.
        polo.findViewById(R.id.product_image).performClick();
        Activity images = AppFlow.next(detail);
        assertTrue(images instanceof FullScreenActivity);
        assertEquals(2, ((ViewPager) images.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The page is looked up again by name on the same detail activity; the size chart opens
        // with 1 image.
        page(detail, "Cotton Crew T-Shirt").findViewById(R.id.btn_size_chart).performClick();
        ViewPager chart = AppFlow.next(detail).findViewById(R.id.view_pager);
        assertEquals(1, chart.getAdapter().getCount());
    }
}
