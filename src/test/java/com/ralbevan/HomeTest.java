/*
 * Checks, against the stub API server, what the home screen builds from the server's content and
 * where its navigation leads. Each test gets the server from setUp and opens the home screen
 * itself. The static helpers slides, items, url and icon read counts, the loaded address and the
 * toolbar icon from an activity's views through Robolectric shadows. Screens are followed with
 * AppFlow.next, while the drawer test reads the intent the home activity started instead of the
 * screen itself.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.glide.slider.library.SliderLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.ralbevan.activity.CategoryActivity;
import com.ralbevan.activity.ContactActivity;
import com.ralbevan.activity.DeliveryCentersActivity;
import com.ralbevan.activity.LoginActivity;
import com.ralbevan.activity.MainActivity;
import com.ralbevan.activity.MarketingPlanActivity;
import com.ralbevan.activity.OfflineKycActivity;
import com.ralbevan.activity.ProductTrainingProgramActivity;
import com.ralbevan.activity.RegistrationNewActivity;
import com.ralbevan.activity.SkipActivity;
import com.ralbevan.activity.StartupActivity;
import com.ralbevan.activity.VisitWebsiteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.rcm.helper.FcmMessagingService;
import stubs.api.ApiServer;

/** The home screen: its server content, drawer, toolbar badges, the skip screen and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Kept so a test can change the stored server data before a screen requests it.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppFlow.server();
    }

    /**
     * Counts a slider's pages: the SliderLayout's first child is cast to its ViewPager, and that
     * pager's adapter count is the number of slides.
     */
    static int slides(Activity a, int id) {
        return ((ViewPager) ((SliderLayout) a.findViewById(id)).getChildAt(0)).getAdapter().getCount();
    }

    /**
     * Item count of the RecyclerView's adapter; it throws if no adapter has been set yet.
     */
    static int items(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void homeShowsTheServerCatalogueAndMenu() {
        Activity home = AppFlow.home();
        List<String> shown = AppFlow.texts(home.getWindow().getDecorView());
        // containsAll passes whatever the order of these texts and whatever other text the screen
        // shows.
        assertTrue(shown.containsAll(List.of("Apparel", "Personal Care", "Home Care", "Offers", "Cotton Crew T-Shirt", "Cold-Pressed Coconut Hair Oil")));
        assertEquals(2, slides(home, R.id.slider));
        assertEquals(2, slides(home, R.id.offer_slider));
        assertEquals(4, items(home, R.id.horizontal_recycler_view_current));
        assertEquals(3, items(home, R.id.horizontal_recycler_view_featured));
        NavigationView nav = home.findViewById(R.id.navigation);
        // Items 2 and 3 are category entries, as their titles show. Item 3 sits in group2, and
        // item 2's title carries the NEW tag with its surrounding spaces kept as they are.
        assertEquals("Home Care", nav.getMenu().findItem(3).getTitle().toString());
        assertEquals(R.id.group2, nav.getMenu().findItem(3).getGroupId());
        assertEquals("Personal Care   NEW ", nav.getMenu().findItem(2).getTitle().toString());
    }

    @Test
    public void drawerOpensEachOfItsScreens() {
        Activity home = AppFlow.home();
        // Map of menu item id to expected screen. 10003 and 2 are used as plain ids, the same
        // numbers the menu items carry, and the nine pairs are checked in no fixed order.
        Map<Integer, Class<?>> screens = Map.of(R.id.Login, LoginActivity.class, R.id.RegisterNew, RegistrationNewActivity.class,
                R.id.DeliveryCenters, DeliveryCentersActivity.class, R.id.Seminars, ProductTrainingProgramActivity.class,
                R.id.MarketingPlan, MarketingPlanActivity.class, R.id.OfflineKyc, OfflineKycActivity.class,
                R.id.Contact, ContactActivity.class, 10003, VisitWebsiteActivity.class, 2, CategoryActivity.class);
        screens.forEach((item, screen) -> {
            AppFlow.drawer(home, item);
            // getNextStartedActivity removes the intent it returns, so each tap is checked against
            // only the intent that tap started.
            assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        });
    }

    @Test
    public void webPagesLoadTheirAddressesAndContactDials() {
        Activity home = AppFlow.home();
        AppFlow.drawer(home, R.id.MarketingPlan);
        // url reads the last address the shadow WebView was asked to load, so no page is fetched.
        assertEquals("https://vendor.example/marketingplan.html", url(AppFlow.next(home), R.id.webview_marketingplan));
        AppFlow.drawer(home, 10003);
        Activity site = AppFlow.next(home);
        assertEquals("https://www.company.example/", url(site, R.id.webview1));
        // a link that asks for a new window opens its page on this screen
        WebView page = site.findViewById(R.id.webview1);
        // Simulates a page link that asks for a new window: onCreateWindow is called directly with
        // a transport message, and the test takes the WebView that the app places into the
        // transport.
        WebView.WebViewTransport transport = page.new WebViewTransport();
        shadowOf(page).getWebChromeClient().onCreateWindow(page, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
        WebView window = transport.getWebView();
        // A load inside the child window goes to its client, which is expected to load the address
        // into the screen's own WebView instead.
        shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, "https://www.company.example/offers");
        assertEquals("https://www.company.example/offers", url(site, R.id.webview1));
        AppFlow.drawer(home, R.id.RegisterNew);
        Activity register = AppFlow.next(home);
        register.findViewById(R.id.tv_term_cond).performClick();
        assertEquals("https://portal.example/termsconditions.html", url(AppFlow.next(register), R.id.webview_Termcondition));
        AppFlow.drawer(home, R.id.Contact);
        Activity contact = AppFlow.next(home);
        assertEquals("E-mail: care@company.example", ((TextView) contact.findViewById(R.id.tv_email)).getText().toString());
        contact.findViewById(R.id.tv_phone).performClick();
        // The phone text starts a dial intent rather than a call, so the number only fills the
        // dialer.
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000000000", dial.getDataString());
    }

    static String url(Activity page, int webView) {
        // The result is compared as is, so a WebView that loaded nothing fails the equality check.
        return shadowOf((WebView) page.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void unreadMessageShowsTheNotificationBadge() {
        Activity home = AppFlow.home();
        // getCreatedFromResId tells which drawable resource the icon was made from; it is compared
        // before and after the message arrives.
        assertEquals(R.drawable.icon_notification, shadowOf(icon(home)).getCreatedFromResId());
        Map<String, String> push = new HashMap<>();
        push.put("msg_catid", "3");
        push.put("msg_category_name", "Offers");
        push.put("msgid", "41");
        push.put("msg_title", "Festive sale");
        push.put("msg_description", "Up to 20% off");
        // Calls onMessageReceived directly with a data-only message, with no Firebase connection
        // involved.
        Robolectric.setupService(FcmMessagingService.class).onMessageReceived(new RemoteMessage(push));
        // Home is opened again so that its toolbar menu is built after the message arrived.
        home = AppFlow.home();
        assertNotEquals(R.drawable.icon_notification, shadowOf(icon(home)).getCreatedFromResId());
    }

    /**
     * Throws if the toolbar menu has no action_message item.
     */
    static android.graphics.drawable.Drawable icon(Activity a) {
        return AppFlow.toolbar(a).getMenu().findItem(R.id.action_message).getIcon();
    }

    @Test
    public void skipScreenShowsTheServerMessageThenGoesHome() {
        JsonObject content = server.store.obj("global_content");
        // SKIPCONTENT holds JSON inside a string. Its description carries HTML markup, and the
        // screen is expected to show the text without the tags.
        content.addProperty("SKIPCONTENT", "{\"msg_title\":\"Festive sale\",\"msg_description\":\"<b>Up to 20% off</b>\",\"image_url\":\"http://127.0.0.1:8089/images/offer_season.png\"}");
        // Starting the app from StartupActivity while skip content is present leads to
        // SkipActivity rather than straight to home.
        Activity skip = AppFlow.next(AppFlow.launch(StartupActivity.class, new Intent()));
        assertTrue(skip instanceof SkipActivity);
        assertEquals("Up to 20% off", ((TextView) skip.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.VISIBLE, skip.findViewById(R.id.img_message).getVisibility());
        skip.findViewById(R.id.btn_skip).performClick();
        Activity home = AppFlow.next(skip);
        assertTrue(home instanceof MainActivity);
        // The skip screen has called finish as it opened home.
        assertTrue(skip.isFinishing());
    }
}
