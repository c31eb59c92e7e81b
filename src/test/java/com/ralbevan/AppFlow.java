package com.ralbevan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.ralbevan.activity.StartupActivity;

import app.api.ApiClient;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;

/** Test helper: runs the app from its start against the API replacement, screen by screen. */
public final class AppFlow {
    static {
        // Robolectric runs on a HotSpot VM: Retrofit and OkHttp pick their Android platform (answers
        // delivered on the main thread, as on a device) only when the VM says it is Dalvik.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private AppFlow() {
    }

    /**
     * Starts or resets the API replacement for a test. The app keeps one Retrofit client per process,
     * whose header interceptor holds the first context: each test's app gets its own. The camera
     * permission that the home screen asks for is granted, so that its request starts no screen.
     */
    public static ApiServer server() {
        ApiClient.retrofit = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try {
            return ApiServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets the app's calls answer, as a user's pause does: returns once its HTTP client (ApiClient's,
     * which shares MyApplication.okHttpClient's dispatcher) has no queued or running call and the main
     * looper has run what their answers posted.
     */
    public static void settle() {
        Dispatcher calls = MyApplication.okHttpClient.dispatcher();
        await(() -> calls.queuedCallsCount() + calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        if (type == StartupActivity.class) {
            // the app starts: its first request builds the Retrofit client, before a late answer
            // to an earlier test's request can build it with that test's context
            ApiClient.retrofit = null;
        }
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /** Waits for FROM to start another activity, then creates and shows that one and lets its calls answer. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            Activity next = launch(type, started[0]);
            settle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app from its start: the splash routes to the home screen, whose content is then loaded. */
    public static Activity home() {
        return next(launch(StartupActivity.class, new Intent()));
    }

    /** Taps a drawer entry (NavigationView R.id.navigation or R.id.navigation_view) of ACTIVITY. */
    public static void drawer(Activity activity, int itemId) {
        View nav = activity.findViewById(R.id.navigation);
        if (nav == null) nav = activity.findViewById(R.id.navigation_view);
        ((NavigationView) nav).getMenu().performIdentifierAction(itemId, 0);
    }

    /** From the home screen: drawer "Login", the login form, then the screen it leads to. */
    public static Activity login(Activity home, String user, String password) {
        drawer(home, R.id.Login);
        Activity login = next(home);
        ((TextView) login.findViewById(R.id.login_et_user)).setText(user);
        ((TextView) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return next(login);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits for an alert dialog with MESSAGE. */
    public static void awaitDialog(String message) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /** Opens the list dialog of a picker FIELD (R.layout.list_dialog) and taps its entry ITEM. */
    public static void pick(View field, String item) {
        Object before = ShadowDialog.getLatestDialog();
        if (field.hasFocus()) field.performClick(); else field.requestFocus();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog) != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog);
        for (int i = 0; i < list.getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(item)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(item);
    }

    /** The screen's toolbar: toolbar_main inside toolbar_default, or R.id.toolbar (BaseActivity.setActionBar). */
    public static Toolbar toolbar(Activity activity) {
        Toolbar bar = activity.findViewById(R.id.toolbar_main);
        return bar != null ? bar : activity.findViewById(R.id.toolbar);
    }

    /** The texts of the shown TextViews (buttons and fields included) under VIEW. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
        }
        return out;
    }
}
