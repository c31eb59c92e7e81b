/*
 * Robolectric tests for the course module: a seller logs in with ANDROID_ID fixed to DEVICE, opens
 * the course list from drawer entry 17, and moves from courses to chapters to the video player.
 * Rows in the server's course_progress list record opened chapters, and the app uses them to lock
 * a course until the previous one is done and a chapter until the previous chapter is opened;
 * opened() seeds such rows directly. A female chapter binds a mobile number to this device after
 * an OTP, and the server's deep_settings and user record drive the version, login, app-stop and
 * not-found alerts.
 */
package com.ralbevan;

import static com.ralbevan.RegistrationTest.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralbevan.deep.activity.CourseActivity;
import com.ralbevan.deep.activity.CourseVideoListActivity;
import com.ralbevan.deep.activity.CourseVideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import app.api.ApiClient;
import stubs.api.ApiServer;

/** The course module: courses, chapters in order, the female-chapter device check, the player, the DeepAPI gates. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    private static final String DEVICE = "9774d56d682e549c";
    private ApiServer server;
    private Activity welcome;

    @Before
    public void setUp() {
        server = AppFlow.server();
        // Clearing the static retrofit field before each test keeps an instance from an earlier
        // test from being reused.
        ApiClient.retrofit = null;
        // Fixing ANDROID_ID makes the device id the server records for the female chapter equal
        // DEVICE.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        welcome = AppFlow.login(AppFlow.home(), "1000001", "Seller123");
    }

    private Activity openCourses() {
        AppFlow.drawer(welcome, 17);
        return AppFlow.next(welcome);
    }

    private CourseActivity courses() {
        CourseActivity courses = (CourseActivity) openCourses();
        // The adapter stays null until the course list has loaded, so rows can only be clicked
        // after this wait.
        AppFlow.await(() -> courses.adapter != null);
        return courses;
    }

    private static CourseVideoListActivity chapters(Activity courses) {
        CourseVideoListActivity chapters = (CourseVideoListActivity) AppFlow.next(courses);
        AppFlow.await(() -> chapters.adapter != null);
        return chapters;
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView binds only visible positions, so the list scrolls first and waits for the
        // holder to exist.
        list.scrollToPosition(position);
        AppFlow.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void shown(String message) {
        AppFlow.await(() -> message.equals(alert()));
        // Dismissing the alert keeps the next check from matching the old one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    private static AlertDialog dialog(AlertDialog other) {
        AppFlow.await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog is an AlertDialog too, so loading spinners and the previous dialog
            // OTHER are skipped.
            return d != null && d != other && d.isShowing() && !(d instanceof ProgressDialog);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private JsonArray progress() {
        // Only this seller's progress rows count.
        return server.store.filter("course_progress", "distno", "1000001");
    }

    private void opened(int... chapters) {
        for (int chapter : chapters) {
            JsonObject p = new JsonObject();
            p.addProperty("distno", "1000001");
            p.addProperty("chapterid", chapter);
            // One row per chapter with one click marks that chapter as already opened.
            p.addProperty("clicks", 1);
            server.store.list("course_progress").add(p);
        }
    }

    /**
     * Searches only the direct children of GROUP and fails the test if no TextView has TEXT.
     */
    private static View labelled(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void sellerOpensTheFirstChapterAndWatchesItInFullScreen() {
        CourseActivity courses = courses();
        assertTrue(AppFlow.texts(courses.listView).containsAll(Arrays.asList("Direct Selling Basics", "Building Your Team", "Leadership Programme")));
        row(courses.listView, 0).performClick();
        CourseVideoListActivity chapters = chapters(courses);
        assertTrue(AppFlow.texts(chapters.listView).containsAll(Arrays.asList("Welcome to RalbeVan", "Know Your Products")));

        row(chapters.listView, 0).performClick();
        CourseVideoPlayerActivity player = (CourseVideoPlayerActivity) AppFlow.next(chapters);
        AppFlow.await(() -> "rvDsb101Wlc".equals(player.youtubePlayerView.getVideoId()));
        // Opening the first chapter records exactly one progress row, for chapter 101.
        assertEquals(1, progress().size());
        assertEquals(101, progress().get(0).getAsJsonObject().get("chapterid").getAsInt());

        // The full-screen toggle is found by its label, the U+26F6 symbol; it switches to
        // landscape with the action bar hidden, and back.
        View fullScreen = labelled(player.youtubePlayerView, "\u26F6");
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertFalse(player.getSupportActionBar().isShowing());
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertTrue(player.getSupportActionBar().isShowing());
    }

    @Test
    public void coursesAndChaptersOpenOnlyInOrder() {
        CourseActivity courses = courses();
        // The second course stays locked until the first course's chapters are opened.
        row(courses.listView, 1).performClick();
        shown("Please complete learn previous Direct Selling Basics First.");
        row(courses.listView, 0).performClick();
        CourseVideoListActivity chapters = chapters(courses);
        // The second chapter stays locked until the first one has been opened.
        row(chapters.listView, 1).performClick();
        shown("Please Learn previous Welcome to RalbeVan First.");

        // Chapters 101 to 103 are marked opened, which unlocks the second course.
        opened(101, 102, 103);
        CourseActivity again = courses();
        row(again.listView, 1).performClick();
        CourseVideoListActivity team = chapters(again);
        assertEquals("2", team.courseId);
        row(team.listView, 0).performClick();
        AppFlow.next(team);
        // Index 3 is the row just added by opening chapter 0 of the second course; removing it
        // relocks chapter 1.
        server.store.list("course_progress").remove(progress().get(3));
        row(team.listView, 1).performClick();
        shown("Please learn previous chapter first.");
        // The refused click added no progress row.
        assertEquals(3, progress().size());
    }

    @Test
    public void femaleChapterOpensOnThisDeviceOnlyAfterTheOtp() {
        opened(101, 102);
        CourseActivity courses = courses();
        row(courses.listView, 0).performClick();
        CourseVideoListActivity chapters = chapters(courses);
        // Row 2 is the female chapter, which first asks which mobile to verify.
        row(chapters.listView, 2).performClick();
        AlertDialog mobiles = dialog(null);
        shadowOf(mobiles).clickOnItem(1);
        // Item 1 is a number already bound to another device, so it is refused and the choice is
        // made again with item 0.
        shown("Sorry! This Mobile number is already register on another device.");
        shadowOf(mobiles).clickOnItem(0);

        AlertDialog otp = dialog(mobiles);
        EditText input = (EditText) shadowOf(otp).getView();
        String code = server.store.obj("deep_otps").get("9876500031").getAsString();
        // Enters a code guaranteed to differ from the one stored on the server.
        input.setText(code.equals("000000") ? "111111" : "000000");
        otp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Please Enter Correct OTP.", input.getError().toString());
        input.setText(code);
        otp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        CourseVideoPlayerActivity player = (CourseVideoPlayerActivity) AppFlow.next(chapters);
        assertEquals("rvDsb103Wmn", player.chapterVideoId);
        // A correct OTP opens the player and binds the mobile number to DEVICE on the server.
        assertEquals(DEVICE, server.store.find("dist_female_mobiles", "mobileno", "9876500031").get("deviceId").getAsString());
    }

    @Test
    public void deepServerGatesAndErrorsAreShown() {
        JsonObject settings = server.store.obj("deep_settings");
        // Minimum version 2.1.0 blocks the app, and 2.0.1 is put back so later steps pass this
        // gate.
        settings.addProperty("MinAppVersion", "2.1.0");
        openCourses();
        shown("A newer version of the app is required. Please update the app and log in again.");
        settings.addProperty("MinAppVersion", "2.0.1");

        JsonObject user = server.store.find("users", "userid", "1000001");
        // A changed password on the server makes the module's login check fail.
        user.addProperty("password", "Changed99");
        openCourses();
        shown("Invalid user id or password. Please log in again.");
        user.addProperty("password", "Seller123");

        settings.addProperty("AppStop", true);
        Activity stopped = openCourses();
        AppFlow.await(() -> settings.get("AppStopMessage").getAsString().equals(alert()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the app-stop message finishes the course screen.
        AppFlow.await(stopped::isFinishing);
        settings.addProperty("AppStop", false);

        CourseActivity courses = courses();
        // The first course is removed after the list has loaded, so opening it gets "Course not
        // found."
        server.store.list("courses").remove(0);
        row(courses.listView, 0).performClick();
        AppFlow.next(courses);
        shown("Course not found.");
    }
}
