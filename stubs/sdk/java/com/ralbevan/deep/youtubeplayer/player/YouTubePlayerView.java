// Stand-in for the embedded YouTube player of the course module (the rest of com.ralbevan.deep.youtubeplayer
// is in src/main/java): playing needs YouTube's servers, which this build does not reach. Written from
// CourseVideoPlayerActivity's calls and the in-tree YouTubePlayer interface.
package com.ralbevan.deep.youtubeplayer.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralbevan.deep.youtubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.ralbevan.deep.youtubeplayer.player.listeners.YouTubePlayerInitListener;
import com.ralbevan.deep.youtubeplayer.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Player area (black, 16:9 of its width unless the layout fixes the height) with a title,
 * buffering spinner, YouTube / menu buttons and a full-screen button. The player keeps the video
 * id it is given and reports its state to the listeners, but nothing is played: the video would
 * come from YouTube's servers. A loaded video stays buffering.
 */
public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private final PlayerUIController uiController = new PlayerUIController();
    private final Player player = new Player();
    private final TextView titleView, youTubeButton, menuButton, fullScreenButton;
    private final ProgressBar bufferingView;
    private boolean showBuffering = true;
    private boolean fullScreen;
    private int heightBeforeFullScreen;
    private Runnable readyCall;
    private boolean released;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        titleView = label(Gravity.TOP | Gravity.START, "");
        youTubeButton = label(Gravity.BOTTOM | Gravity.START, "YouTube");
        menuButton = label(Gravity.TOP | Gravity.END, "\u22EE");
        fullScreenButton = label(Gravity.BOTTOM | Gravity.END, "\u26F6");
        bufferingView = new ProgressBar(context);
        bufferingView.setVisibility(GONE);
        addView(bufferingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        youTubeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.videoId != null)
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + player.videoId)));
            }
        });
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreen)
                    exitFullScreen();
                else
                    enterFullScreen();
            }
        });
    }

    private TextView label(int gravity, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Makes the player: the listener gets it on the main thread, and the player's listeners get
     * onReady once the view is on screen. handleNetworkEvents is not used: nothing is fetched.
     */
    public void initialize(final YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (released)
                    return;
                initListener.onInitSuccess(player);
                readyCall = new Runnable() {
                    @Override
                    public void run() {
                        if (released)
                            return;
                        for (YouTubePlayerListener listener : new ArrayList<>(player.listeners))
                            listener.onReady();
                    }
                };
                if (isAttachedToWindow()) {
                    post(readyCall);
                    readyCall = null;
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (readyCall != null) {
            post(readyCall);
            readyCall = null;
        }
    }

    public PlayerUIController getPlayerUIController() {
        return uiController;
    }

    /** Id of the video the player holds, or null. */
    public String getVideoId() {
        return player.videoId;
    }

    /** The player's state, one of YouTubePlayerListener's STATE_ values. */
    public int getPlayerState() {
        return player.state;
    }

    public boolean addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        return fullScreenListeners.add(listener);
    }

    /** Makes the view fill its parent and tells the full-screen listeners; nothing when already full screen. */
    public void enterFullScreen() {
        if (fullScreen)
            return;
        fullScreen = true;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            heightBeforeFullScreen = params.height;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners))
            listener.onYouTubePlayerEnterFullScreen();
    }

    /** Gives the view its earlier height and tells the full-screen listeners; nothing when not full screen. */
    public void exitFullScreen() {
        if (!fullScreen)
            return;
        fullScreen = false;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = heightBeforeFullScreen;
            setLayoutParams(params);
        }
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners))
            listener.onYouTubePlayerExitFullScreen();
    }

    /** Stops the player for good: listeners are dropped and later commands do nothing. */
    public void release() {
        released = true;
        player.listeners.clear();
        fullScreenListeners.clear();
        bufferingView.setVisibility(GONE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        player.pause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        release();
    }

    private void setState(int state) {
        player.state = state;
        bufferingView.setVisibility(showBuffering && state == YouTubePlayerListener.STATE_BUFFERING ? VISIBLE : GONE);
        for (YouTubePlayerListener listener : new ArrayList<>(player.listeners))
            listener.onStateChange(state);
    }

    /** Shows or hides the player's controls. */
    public class PlayerUIController {

        public void showYouTubeButton(boolean show) {
            youTubeButton.setVisibility(show ? VISIBLE : GONE);
        }

        public void showBufferingProgress(boolean show) {
            showBuffering = show;
            bufferingView.setVisibility(show && player.state == YouTubePlayerListener.STATE_BUFFERING ? VISIBLE : GONE);
        }

        /** The title shows the video id: the real title would come from YouTube. */
        public void showVideoTitle(boolean show) {
            titleView.setVisibility(show ? VISIBLE : GONE);
        }

        /** The stand-in's menu has no items; this only shows or hides its button. */
        public void showMenuButton(boolean show) {
            menuButton.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private class Player implements YouTubePlayer {

        final Set<YouTubePlayerListener> listeners = new LinkedHashSet<>();
        String videoId;
        int state = YouTubePlayerListener.STATE_UNSTARTED;
        float seconds;
        int volume = 100;

        @Override
        public boolean addListener(YouTubePlayerListener listener) {
            return !released && listeners.add(listener);
        }

        @Override
        public boolean removeListener(YouTubePlayerListener listener) {
            return listeners.remove(listener);
        }

        private void hold(String id, float startSeconds) {
            videoId = id;
            seconds = startSeconds;
            titleView.setText(id);
            for (YouTubePlayerListener listener : new ArrayList<>(listeners))
                listener.onVideoId(id);
        }

        /** Holds the video and starts buffering it; it never plays here. */
        @Override
        public void loadVideo(String id, float startSeconds) {
            if (released)
                return;
            hold(id, startSeconds);
            setState(YouTubePlayerListener.STATE_BUFFERING);
        }

        @Override
        public void cueVideo(String id, float startSeconds) {
            if (released)
                return;
            hold(id, startSeconds);
            setState(YouTubePlayerListener.STATE_CUED);
        }

        @Override
        public void play() {
            if (!released && videoId != null)
                setState(YouTubePlayerListener.STATE_BUFFERING);
        }

        @Override
        public void pause() {
            if (!released && state == YouTubePlayerListener.STATE_BUFFERING)
                setState(YouTubePlayerListener.STATE_PAUSED);
        }

        @Override
        public void seekTo(float time) {
            seconds = time;
        }

        @Override
        public void setVolume(int volumePercent) {
            volume = volumePercent;
        }
    }
}
