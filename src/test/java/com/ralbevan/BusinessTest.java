/*
 * Tests the dashboard's Your Business, Business Target and Your Group screens under Robolectric,
 * reaching each one by logging in from the app's start and tapping a drawer entry by title.
 * welcome resets the server, logs in, and follows started activities until WelcomeActivity
 * appears. open and next then move on screen by screen, dropping queued starts that have no
 * component. The tall w480dp-h2400dp screen lets ListViews create views for all their rows, which
 * the tests read through getChildAt and the shown texts. Expected figures come from the server's
 * seeded store, and month labels are computed from the current date.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ralbevan.activity.BusinessActivity;
import com.ralbevan.activity.BusinessTargetNewActivity;
import com.ralbevan.activity.WelcomeActivity;
import com.ralbevan.activity.YourGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import app.home.BusinessTabFragment;
import stubs.api.ApiServer;

/** Your business, business target and your group, from the seller's dashboard drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class BusinessTest {

    /**
     * Each call starts from a reset server and cached Retrofit client, so every test logs in
     * against fresh data.
     */
    static Activity welcome(String seller, String password) {
        AppFlow.server();
        Activity home = AppFlow.home();
        AppFlow.drawer(home, R.id.Login);
        Activity login = next(home);
        ((TextView) login.findViewById(R.id.login_et_user)).setText(seller);
        ((TextView) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // MainActivity's Login entry may start LoginActivity twice (MainActivity:441-443).
        Activity welcome = next(login);
        while (!(welcome instanceof WelcomeActivity)) welcome = next(welcome);
        // Waits for the dashboard's own calls before any drawer entry is tapped.
        AppFlow.settle();
        return welcome;
    }

    static Activity open(Activity welcome, String entry) {
        NavigationView nav = welcome.findViewById(R.id.navigation_view);
        // Every menu item whose title equals entry is triggered. With no match nothing starts, and
        // next times out.
        for (int i = 0; i < nav.getMenu().size(); i++) {
            MenuItem item = nav.getMenu().getItem(i);
            if (item.getTitle().toString().equals(entry)) nav.getMenu().performIdentifierAction(item.getItemId(), 0);
        }
        Activity screen = next(welcome);
        AppFlow.settle();
        return screen;
    }

    /** The next activity started, skipping the permission requests that stay in the queue. */
    @SuppressWarnings("unchecked")
    static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        AppFlow.await(() -> {
            Intent i;
            // Starts with no component, such as permission requests, are drained and dropped. The
            // first start with a component ends the wait, and any later starts stay queued.
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                // The assignment's result is never null here, so this both stores the intent and
                // returns true.
                if (i.getComponent() != null) return (started[0] = i) != null;
            }
            return false;
        });
        try {
            // Unlike AppFlow.next, this does not settle, so callers such as open and welcome
            // settle themselves.
            return AppFlow.launch((Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName()), started[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity open(String seller, String password, String entry) {
        return open(welcome(seller, password), entry);
    }

    static void tap(View button) {
        // Moving the system clock on by a second keeps repeated taps outside any click-throttle
        // window. settle then waits for the calls the tap started.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        button.performClick();
        AppFlow.settle();
    }

    static List<String> shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    static List<String> shown(View view) {
        // Running 100 ms of looper time lets posted layout and adapter work finish before the
        // texts are collected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return AppFlow.texts(view);
    }

    static String alert() {
        // Throws if no alert has been shown or its message is null, which fails the calling test
        // at that point.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static BusinessTabFragment tab(Activity business, int position) {
        for (Object f : ((FragmentActivity) business).getSupportFragmentManager().getFragments()) {
            // Tabs are matched by tabPosition, not by their order in the manager's list. Any
            // fragment in the list that is not a BusinessTabFragment would fail the cast.
            if (((BusinessTabFragment) f).tabPosition == position) return (BusinessTabFragment) f;
        }
        throw new AssertionError("no tab " + position);
    }

    @Test
    public void yourBusinessShowsEachMonthWithOwnAndDownlineBusiness() {
        Activity business = open("1000001", "Seller123", "Your Business");
        assertTrue(business instanceof BusinessActivity);
        DateTimeFormatter month = DateTimeFormatter.ofPattern("MMM-yyyy", Locale.US);
        TabLayout tabs = business.findViewById(R.id.bus_tab_layout);
        // Tab 2 is labelled with the month two before the current one, in US-English "MMM-yyyy"
        // form.
        assertEquals(YearMonth.now().minusMonths(2).format(month), tabs.getTabAt(2).getText().toString());
        BusinessTabFragment current = tab(business, 0);
        assertEquals("Ramesh Kumar (1000001)", current.selfNameView.getText().toString());
        assertEquals("Business Volume : 2700", current.selfTotalView.getText().toString());
        List<String> rows = shown(current.downlineListView);
        // 1000002's row shows 2550, her business for this month, which later counts as the main
        // leg in Business Target.
        assertTrue(rows.containsAll(List.of("1000002", "Sunita Sharma", "2550", "1000004", "Pooja Jain")));

        ListView list = current.downlineListView;
        // Clicking a downline row reloads the same tab for that seller: 1000002 becomes the shown
        // seller, with 1000003 in her downline.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppFlow.settle();
        assertEquals("Sunita Sharma (1000002)", current.selfNameView.getText().toString());
        assertTrue(shown(list).containsAll(List.of("1000003", "Vikas Meena", "1050")));

        ((ViewPager) business.findViewById(R.id.bus_pager)).setCurrentItem(2);
        // settle lets the third tab's fragment load its month before it is looked up.
        AppFlow.settle();
        BusinessTabFragment oldest = tab(business, 2);
        assertEquals("Business Month  : " + YearMonth.now().minusMonths(2).format(month), oldest.selfMonthView.getText().toString());
        assertEquals("Business Volume : 1800", oldest.selfTotalView.getText().toString());
        // The oldest month shows no tentative note.
        assertEquals(View.GONE, oldest.tentativeView.getVisibility());
    }

    @Test
    public void yourBusinessRefusesABlankOrUnknownId() {
        BusinessTabFragment current = tab(open("1000001", "Seller123", "Your Business"), 0);
        // A blank id is refused with Required without waiting for any call. An unknown id brings
        // an alert and keeps the current seller, while a trailing space is still accepted as
        // 1000002.
        current.viewButton.performClick();
        assertEquals("Required", current.idInput.getError().toString());
        current.idInput.setText("1000009");
        current.viewButton.performClick();
        AppFlow.settle();
        assertEquals("Invalid Direct Seller ID", alert());
        assertEquals("Ramesh Kumar (1000001)", current.selfNameView.getText().toString());
        current.idInput.setText("1000002 ");
        current.viewButton.performClick();
        AppFlow.settle();
        assertEquals("Sunita Sharma (1000002)", current.selfNameView.getText().toString());
    }

    @Test
    public void yourBusinessCountsANewOrderOfTheMonth() {
        Activity welcome = welcome("1000002", "Seller456");
        JsonObject order = new JsonObject();
        order.addProperty("order_to", "DIST");
        order.addProperty("distno", 1000002);
        // Appending "-01T10:00:00" to YearMonth's yyyy-MM text gives a timestamp on the first of
        // this month, so the order counts in tab 0.
        order.addProperty("order_date", YearMonth.now() + "-01T10:00:00");
        order.addProperty("total_bv", 120);
        ApiServer.get().store.list("orders").add(order);
        BusinessTabFragment current = tab(open(welcome, "Your Business"), 0);
        // Worked number: the 120 BV order lifts 1000002's volume from 2550 to 2670.
        assertEquals("Business Volume : 2670", current.selfTotalView.getText().toString());
        current.idInput.setText("1000001");
        current.viewButton.performClick();
        AppFlow.settle();
        // 1000001 is above 1000002 in the tree, not in her downline, so the lookup is refused.
        assertEquals("Id 1000001 is not in your downline", alert());
    }

    @Test
    public void businessTargetShowsTheTargetsOfEachDownlineTab() {
        Activity target = open("1000001", "Seller123", "Business Target");
        assertTrue(target instanceof BusinessTargetNewActivity);
        Slider slider = target.findViewById(R.id.sliderPer);
        // The slider's range is read before any tap, as the screen sets it on load.
        assertEquals(5f, slider.getValueFrom(), 0);
        assertEquals(90f, slider.getValueTo(), 0);
        assertEquals(View.VISIBLE, target.findViewById(R.id.et_idno).getVisibility());
        tap(target.findViewById(R.id.btn_show));
        TabHost tabs = target.findViewById(android.R.id.tabhost);
        // Each seller found gets a tab tagged with its id, here including downline seller 1000004.
        assertNotNull(shadowOf(tabs).getSpecByTag("1000004"));
        // Main Leg 2550 matches 1000002's volume under 1000001, and 150 is the rest of the legs.
        assertTrue(shown(target).containsAll(List.of("Direct Seller ID : 1000001", "Highest Pin : Silver",
                "Main Leg : 2550", "Rest Legs : 150", "Short Business : 7300", "Target : Gold", "Direct Seller ID : 1000004")));

        tabs.setCurrentTabByTag("1000002");
        AppFlow.settle();
        List<String> leg = shown(target);
        // Tab 1000002 shows only that leg's sellers, so 1000001's card is gone from the screen.
        assertTrue(leg.containsAll(List.of("Direct Seller ID : 1000002", "Target : Pearl", "Direct Seller ID : 1000005")));
        assertFalse(leg.contains("Direct Seller ID : 1000001"));

        // Moving the slider to 80 changes 1000001's short business from 7300 to 7850 once its tab
        // is shown again.
        slider.setValue(80);
        tabs.setCurrentTabByTag("1000001");
        AppFlow.settle();
        assertTrue(shown(target).contains("Short Business : 7850"));

        // a later search that finds no seller drops the earlier tabs and targets
        ApiServer.get().on("GetDownLineDirectSellerListForBusinessTarget", call -> "{\"check\":true,\"down dist\":[]}");
        // tap waits for the empty answer, after which every tab has been removed.
        tap(target.findViewById(R.id.btn_show));
        assertEquals(0, tabs.getTabWidget().getTabCount());
        assertFalse(shown(target).contains("Direct Seller ID : 1000001"));

        ((TextView) target.findViewById(R.id.et_idno)).setText(" ");
        // A lone space counts as empty and gets the Required error.
        tap(target.findViewById(R.id.btn_show));
        assertEquals("Required", ((TextView) target.findViewById(R.id.et_idno)).getError().toString());
    }

    @Test
    public void yourGroupWalksDownTheTreeAndBack() {
        Activity group = open("1000001", "Seller123", "Your Group");
        assertTrue(group instanceof YourGroupActivity);
        // The root seller's own card and the direct downline cards are shown, with their KYC
        // status and repurchase amounts.
        assertTrue(shown(group).containsAll(List.of("Ramesh Kumar", "B.V. : 2700", "Sunita Sharma", "Kyc Status : Pending",
                "Repurchase Amount : 17200", "Pooja Jain")));
        ListView list = group.findViewById(R.id.listview);
        // Tapping a row's card moves down to that seller. 1000002 becomes the head, and her single
        // downline row holds exactly four texts.
        list.getChildAt(0).findViewById(R.id.card_view_item).performClick();
        AppFlow.settle();
        assertEquals("Sunita Sharma", ((TextView) group.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(List.of("Vikas Meena", "Kyc Status : Approved", "Repurchase Amount : 9200", "B.V. : 1050"), shown(list));
        // The back arrow appears once the view is below the root.
        assertEquals(View.VISIBLE, group.findViewById(R.id.img_prev).getVisibility());

        // Going back once returns to the root seller, 1000001.
        group.findViewById(R.id.img_prev).performClick();
        AppFlow.settle();
        assertEquals("Ramesh Kumar", ((TextView) group.findViewById(R.id.tv_name)).getText().toString());

        ((TextView) group.findViewById(R.id.et_idno)).setText("1000009");
        group.findViewById(R.id.btn_view_status).performClick();
        AppFlow.settle();
        // An id outside the tree is reported by a toast, not by a field error.
        assertEquals("Id is not in your downline", ShadowToast.getTextOfLatestToast());

        ((TextView) group.findViewById(R.id.et_idno)).setText("99999999999999999999");
        // Twenty digits is more than a Java long's nineteen. The error is already set when the
        // click returns, with no settle in between.
        group.findViewById(R.id.btn_view_status).performClick();
        assertEquals("Invalid id", ((TextView) group.findViewById(R.id.et_idno)).getError().toString());
    }
}
