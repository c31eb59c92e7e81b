// Stand-in for the YouTube Android Player API (com.google.android.youtube.player): the jar is served by no
// package registry here, and playing needs the YouTube app and YouTube's servers. Written from
// ApniDukanVideoActivity's calls, not from the library.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Player area (a black 16:9 box). initialize always answers, on the main thread, with
 * onInitializationFailure(SERVICE_MISSING): the YouTube service is not available here.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationFailure(YouTubePlayerFragment.this, YouTubeInitializationResult.SERVICE_MISSING);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View area = new VideoArea(inflater.getContext());
        area.setBackgroundColor(Color.BLACK);
        return area;
    }

    /** Takes 16:9 of its width when the layout does not fix its height. */
    private static class VideoArea extends FrameLayout {
        VideoArea(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                int height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
