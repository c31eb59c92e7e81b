/*
 * Exercises the messaging service and the inbox screens built on the messages it stores. Messages
 * are delivered by starting FcmMessagingService with a message intent. The tests then open the
 * inbox from the home toolbar, click into its category and act on rows built from the list
 * adapters. The badge is detected by comparing the toolbar icon's width with the plain
 * notification drawable, so any icon of another width counts as badged.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonObject;
import com.ralbevan.activity.FCMCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.rcm.helper.FcmMessagingService;
import stubs.api.ApiServer;

/** Notifications: received messages are stored, badged, listed by category and read; the token is registered. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Builds, creates and starts a new service instance with the intent on each call, just as a
     * delivered broadcast would.
     */
    private static void deliver(Intent intent) {
        Robolectric.buildService(FcmMessagingService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Every message gets category 7, Offers, so all messages delivered in a test share one
     * category row.
     */
    private static void message(String id, String title, String description) {
        deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGE).putExtra("msg_catid", "7")
                .putExtra("msg_category_name", "Offers").putExtra("msgid", id)
                .putExtra("msg_title", title).putExtra("msg_description", description));
    }

    /**
     * Settles first so that pending updates reach the toolbar; badged and plain icons are told
     * apart only by their intrinsic width.
     */
    private static boolean badged(Activity a) {
        AppFlow.settle();
        int plain = ContextCompat.getDrawable(a, R.drawable.icon_notification).getIntrinsicWidth();
        return AppFlow.toolbar(a).getMenu().findItem(R.id.action_message).getIcon().getIntrinsicWidth() != plain;
    }

    /**
     * Builds row i straight from the adapter instead of reading laid-out children, so the row
     * exists even when the list has not been laid out.
     */
    private static View row(Activity a, int list, int i) {
        ListView l = a.findViewById(list);
        return l.getAdapter().getView(i, null, l);
    }

    /**
     * Requires the home badge to be shown before opening the inbox through the toolbar's message
     * action.
     */
    private static Activity inbox() {
        Activity home = AppFlow.home();
        assertTrue(badged(home));
        AppFlow.toolbar(home).getMenu().performIdentifierAction(R.id.action_message, 0);
        return AppFlow.next(home);
    }

    @Test
    public void receivedMessageIsBadgedListedReadAndShared() {
        AppFlow.server();
        // The description holds an HTML link; the list shows only its text and keeps the target as
        // a URLSpan.
        message("101", "Festive sale", "Up to 20% off at <a href=\"https://shop.example/sale\">our store</a>");
        Activity inbox = inbox();
        View category = row(inbox, R.id.gcmcatogory_listview, 0);
        // One category row, with the name and an unread count of 1.
        assertEquals(List.of("Offers", "1"), AppFlow.texts(category));
        category.findViewById(R.id.layout_msg_category).performClick();
        Activity messages = AppFlow.next(inbox);
        // Opening the category marks its message read, so the badge is gone.
        assertFalse(badged(messages));
        View msg = row(messages, R.id.gcmdescription_listview, 0);
        assertTrue(AppFlow.texts(msg).containsAll(List.of("Festive sale", "Up to 20% off at our store")));
        Spanned text = (Spanned) ((TextView) msg.findViewById(R.id.tv_msg_description)).getText();
        assertEquals("https://shop.example/sale", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
        msg.findViewById(R.id.layout_Share).performClick();
        // Share starts a chooser wrapping the send intent; its text is the title and the
        // description joined without a separator.
        Intent share = shadowOf(messages).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Festive saleUp to 20% off at our store", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void untitledMessageIsDroppedAndDeletingTheLastMessageRemovesItsCategory() {
        AppFlow.server();
        message("101", "Festive sale", "Up to 20% off");
        message("102", "Extended", "Sale extended till Sunday");
        // Message with a null title; the count of 2 asserted below shows it was not stored.
        message("103", null, "No title");
        Activity inbox = inbox();
        assertEquals(1, ((ListView) inbox.findViewById(R.id.gcmcatogory_listview)).getAdapter().getCount());
        assertEquals(List.of("Offers", "2"), AppFlow.texts(row(inbox, R.id.gcmcatogory_listview, 0)));
        row(inbox, R.id.gcmcatogory_listview, 0).findViewById(R.id.layout_msg_category).performClick();
        Activity messages = AppFlow.next(inbox);
        // The later message, 102, is listed first.
        assertTrue(AppFlow.texts(row(messages, R.id.gcmdescription_listview, 0)).contains("Extended"));

        // Deletes the top row twice, confirming each; after the first the list has one row, and
        // after the last the screen finishes and an empty category screen follows with no badge.
        for (int left = 1; left >= 0; left--) {
            row(messages, R.id.gcmdescription_listview, 0).findViewById(R.id.layout_delete).performClick();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Remove?", shadowOf(confirm).getTitle().toString());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppFlow.settle();
            if (left > 0) assertEquals(left, ((ListView) messages.findViewById(R.id.gcmdescription_listview)).getAdapter().getCount());
        }
        assertTrue(messages.isFinishing());
        Activity empty = AppFlow.next(messages);
        assertTrue(empty instanceof FCMCategoryActivity);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_inbox).getVisibility());
        assertFalse(badged(empty));
    }

    @Test
    public void newTokenOfASignedInUserIsRegisteredWithTheServer() {
        ApiServer server = AppFlow.server();
        // Fixed ANDROID_ID for the device the token is registered under; only usercode is asserted
        // after polling.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        AppFlow.login(AppFlow.home(), "1000001", "Seller123");
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "fcm-token-1"));
        // Each registration replaces the device's token on the server's thread, so it is read under the store's lock.
        JsonObject[] token = {null};
        AppFlow.await(() -> {
            synchronized (server.store) {
                token[0] = server.store.find("fcm_tokens", "regid", "fcm-token-1");
            }
            return token[0] != null;
        });
        assertEquals("1000001", token[0].get("usercode").getAsString());
    }
}
