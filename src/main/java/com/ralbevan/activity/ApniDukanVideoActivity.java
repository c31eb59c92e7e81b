/*
 * Plays an introductory YouTube video and then sends the user to the Apni Dukan application form,
 * either when playback ends or when the skip button is pressed. The activity is its own
 * initialization listener and player-state listener. onCreate starts initializing the player
 * fragment. onInitializationSuccess stores the player, loads or resumes the video and then
 * registers this activity for state changes, which is what lets onVideoEnded fire.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.callback.BaseActivity;
import app.common.DebouncedClickListener;
import app.rcm.helper.AppHelper;

import com.google.android.material.button.MaterialButton;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.ralbevan.R;

public class ApniDukanVideoActivity extends BaseActivity implements YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.OnInitializedListener {

    public YouTubePlayer youTubePlayer;
    public YouTubePlayerFragment playerFragment;
    public MaterialButton skipButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState,R.layout.activity_apnidukan_video);

            playerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_player_fragment);
            playerFragment.initialize(getString(R.string.GOOGLE_MAP_GEO_API_KEY), this);
            skipButton = findViewById(R.id.btn_skip);

            // Clicks are handled in onSafeClick. This screen is not finished, so back from the
            // form returns here.
            skipButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    Intent intent = new Intent(ApniDukanVideoActivity.this, ApniDukanApplicationActivity.class);
                    startActivity(intent);
                }
            });

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason arg0) {
        }

        @Override
        public void onInitializationFailure(YouTubePlayer.Provider arg0,
                                            YouTubeInitializationResult arg1) {
            // With no player there is no state listener, so the skip button is the only way
            // forward.
            youTubePlayer = null;
        }

        @Override
        public void onLoaded(String arg0) {
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onVideoEnded() {
            // Opens the same form as the skip button and, like it, leaves this activity on the
            // back stack.
            Intent intent = new Intent(this,ApniDukanApplicationActivity.class);
            startActivity(intent);
        }

        @Override
        public void onVideoStarted() {
        }

        @Override
        public void onInitializationSuccess(YouTubePlayer.Provider arg0, YouTubePlayer youTubePlayer, boolean wasRestored) {
            this.youTubePlayer = youTubePlayer;
            youTubePlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);
            youTubePlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
            youTubePlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
            // A fresh start loads the video by id, while a restored player only resumes playback
            // of what it already holds.
            if (!wasRestored) {

                // loadVideo() will auto play video

                youTubePlayer.loadVideo("KPogCQoAhiA");
            }
            else{
                youTubePlayer.play();
            }

            // Registered after loading, so state callbacks such as onVideoEnded arrive only once
            // initialization has succeeded.
            youTubePlayer.setPlayerStateChangeListener(this);
        }

}
