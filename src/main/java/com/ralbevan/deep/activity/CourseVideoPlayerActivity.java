/*
 * Plays one course chapter's YouTube video in an embedded player view. onCreate reads the video id
 * and chapter name from the launching intent's extras. When the id is present, it ties the player
 * view to the activity lifecycle, hides some player controls and starts the player. When the
 * player is ready, it loads or cues the video depending on whether the activity is resumed.
 * Fullscreen changes switch orientation, action bar and window flags together, and onDestroy
 * releases the player.
 */
package com.ralbevan.deep.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.lifecycle.Lifecycle;

import app.callback.BaseActivity;

import com.ralbevan.R;
import com.ralbevan.deep.utill.AppUtills;
import com.ralbevan.deep.youtubeplayer.player.YouTubePlayer;
import com.ralbevan.deep.youtubeplayer.player.YouTubePlayerView;
import com.ralbevan.deep.youtubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.ralbevan.deep.youtubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.ralbevan.deep.youtubeplayer.player.listeners.YouTubePlayerInitListener;

public class CourseVideoPlayerActivity extends BaseActivity {
    /**
     * Used as the log tag, the Firebase event name and the tag on exception reports.
     */
    private static String TAG = CourseVideoPlayerActivity.class.getSimpleName();
    /**
     * Both start empty and are set in onCreate from the extras "chapterVideoId" and "chapterName";
     * the ready callback reads chapterVideoId at the moment it fires.
     */
    public String chapterVideoId = "", chapterName = "";
    public CoordinatorLayout coordinatorLayout;
    public YouTubePlayerView youtubePlayerView;

    /**
     * The listener is registered on the view, and exit undoes each of the four changes that enter
     * makes, in the same order.
     */
    private void addFullScreenListenerToPlayer(YouTubePlayer youTubePlayer) {

        youtubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                // the video will continue playing in fullscreen but in landscape orientation
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                youtubePlayerView.enterFullScreen();
                getSupportActionBar().hide();
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                // Exit always forces portrait rather than restoring whatever orientation was in
                // effect before fullscreen.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                youtubePlayerView.exitFullScreen();
                getSupportActionBar().show();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
    }

    /**
     * This runs from the player's onReady callback, which can arrive after the user has left the
     * screen, so the lifecycle state is read at that moment rather than when onCreate ran.
     */
    private void loadVideo(YouTubePlayer youTubePlayer, String video_id) {
        // only load the video while the activity is resumed, otherwise just cue it.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED)
            youTubePlayer.loadVideo(video_id, 0);
        else
            youTubePlayer.cueVideo(video_id, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.deep_coursevideoplayer_activity);
        try {
            //Firebase Event Report..
            AppUtills.sendFirebaseEvent(this, TAG);

            if (AppUtills.showLogs)
                Log.v(TAG, "called.....");

            //Find Control..
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            youtubePlayerView = findViewById(R.id.youtubePlayerView);


            // A missing extras bundle, a missing key or an empty string all take the else branch,
            // so the player is never set up and only the error message appears.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("chapterVideoId") != null && !getIntent().getExtras().getString("chapterVideoId").isEmpty()) {

                //Get All Intent Parameters..
                chapterVideoId = getIntent().getExtras().getString("chapterVideoId");
                chapterName = getIntent().getExtras().getString("chapterName");

                // Registering the view as a lifecycle observer lets it receive this activity's
                // lifecycle events.
                getLifecycle().addObserver(youtubePlayerView);

                youtubePlayerView.getPlayerUIController().showYouTubeButton(false);
                youtubePlayerView.getPlayerUIController().showBufferingProgress(true);
                youtubePlayerView.getPlayerUIController().showYouTubeButton(false);
                youtubePlayerView.getPlayerUIController().showVideoTitle(false);
                youtubePlayerView.getPlayerUIController().showMenuButton(false);

                // Initialization completes later through the callback; only then are the ready
                // listener and the fullscreen listener attached.
                youtubePlayerView.initialize(new YouTubePlayerInitListener() {
                    @Override
                    public void onInitSuccess(final YouTubePlayer initializedYouTubePlayer) {
                        initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                            @Override
                            public void onReady() {
                                loadVideo(initializedYouTubePlayer, chapterVideoId);
                            }
                        });

                        addFullScreenListenerToPlayer(initializedYouTubePlayer);
                    }
                }, true);

            } else {
                // coordinatorLayout was looked up before this check, so the message has a view to
                // attach to.
                AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
            }

        } catch (Exception e) {
            // If the exception came before findViewById ran, coordinatorLayout is still null when
            // passed here.
            AppUtills.sendExceptionMail(CourseVideoPlayerActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    @Override
    public void onDestroy() {
        // The player is released after the base class has handled destruction.
        super.onDestroy();
        try {
            if (AppUtills.showLogs)
                Log.e(TAG, "onDestroy called....");

            //Close Key-Board..
            AppUtills.hideKeyboardOnDestroy(CourseVideoPlayerActivity.this);

            // The null check covers an onCreate that failed before youtubePlayerView was assigned.
            if (youtubePlayerView != null) {
                youtubePlayerView.release();
            }

            //Close ProgressDialog..
            AppUtills.dismissProgressDialog();

            //Activity Screen Smooth Transaction..
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } catch (Exception e) {
            AppUtills.sendExceptionMail(CourseVideoPlayerActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Respond to the action bar's Up/Home button
            if (item.getItemId() == android.R.id.home) {
                if (AppUtills.showLogs)
                    Log.e(TAG, "onBackButton called....");

                //Close Key-Board..
                AppUtills.hideKeyboardOnDestroy(CourseVideoPlayerActivity.this);

                // After finishing, the method still falls through to the base class and returns
                // its result.
                finish();
                //Activity Screen Smooth Transaction..
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CourseVideoPlayerActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return super.onOptionsItemSelected(item);
    }
}
