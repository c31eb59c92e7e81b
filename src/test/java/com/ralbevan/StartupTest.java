/*
 * Launches StartupActivity against the local API server and checks where the splash goes from the
 * global content the server returns. Each test edits that content before launch, so one run can
 * reach the home, maintenance, update or skip screen, or stay on the splash with a toast. The
 * refusal test replaces the content call itself.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbevan.activity.AppUpdateActivity;
import com.ralbevan.activity.MainActivity;
import com.ralbevan.activity.MaintenanceActivity;
import com.ralbevan.activity.SkipActivity;
import com.ralbevan.activity.StartupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/** The start job: the splash reads the global content and routes to exactly one next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private JsonObject content;

    @Before
    public void setUp() {
        // This is the live object in the server's store, so changes made before start() are what
        // the splash receives.
        content = AppFlow.server().store.obj("global_content");
    }

    private Activity start() {
        // next() returns the activity that the launched splash starts.
        return AppFlow.next(AppFlow.launch(StartupActivity.class, new Intent()));
    }

    @Test
    public void goodContentOpensTheHomeWithItsContent() {
        Activity home = start();
        assertTrue(home instanceof MainActivity);
        AppFlow.settle();
        assertTrue(AppFlow.texts(home.getWindow().getDecorView()).contains("Cotton Crew T-Shirt"));
        // The seeded server version code is kept in the app config once the splash has read it.
        assertEquals("72", MyApplication.getInstance().getAppConfig().getSERVER_VERSION_CODE());
    }

    @Test
    public void maintenanceFlagOpensTheMaintenanceScreen() {
        content.addProperty("MAINTENANCE_ANDROID", "true");
        assertTrue(start() instanceof MaintenanceActivity);
    }

    @Test
    public void newerServerVersionForcesTheUpdateScreen() {
        // A server version code above the seeded 72 forces the update screen.
        content.addProperty("SERVER_VERSION_CODE", "73");
        Activity update = start();
        assertTrue(update instanceof AppUpdateActivity);
        update.onBackPressed();
        assertTrue(update.isFinishing());
        // Back on the update screen finishes it without starting another screen.
        assertTrue(shadowOf(update).getNextStartedActivity() == null);
    }

    @Test
    public void skipContentShowsItsScreenWhoseButtonGoesHome() {
        // SKIPCONTENT holds a JSON string, whose msg_title becomes the skip screen's title.
        content.addProperty("SKIPCONTENT", "{\"msg_title\":\"Festive sale\",\"msg_description\":\"Up to 20% off\"}");
        Activity skip = start();
        assertTrue(skip instanceof SkipActivity);
        assertEquals("Festive sale", ((TextView) skip.findViewById(R.id.tv_title)).getText().toString());
        skip.findViewById(R.id.btn_skip).performClick();
        assertTrue(AppFlow.next(skip) instanceof MainActivity);
    }

    @Test
    public void contentWithoutVersionKeepsTheSplashWithItsToast() {
        // Without a version code the splash shows this toast, stays open and starts nothing.
        content.remove("SERVER_VERSION_CODE");
        Activity splash = AppFlow.launch(StartupActivity.class, new Intent());
        AppFlow.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Oops !!! Please start again ", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        assertTrue(shadowOf(splash).getNextStartedActivity() == null);
    }

    @Test
    public void serverRefusalIsShownAsAToast() throws Exception {
        // The content call fails, and its refusal message is shown as a toast.
        ApiServer.get().on("GetGlobalContent", call -> {
            throw new ApiServer.Refusal("Service unavailable");
        });
        AppFlow.launch(StartupActivity.class, new Intent());
        AppFlow.await(() -> "Service unavailable".equals(ShadowToast.getTextOfLatestToast()));
    }
}
