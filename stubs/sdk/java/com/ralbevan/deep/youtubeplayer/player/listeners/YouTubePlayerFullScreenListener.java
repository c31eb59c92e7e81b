// Stand-in for the embedded YouTube player of the course module (the rest of com.ralbevan.deep.youtubeplayer
// is in src/main/java): playing needs YouTube's servers, which this build does not reach. Written from
// CourseVideoPlayerActivity's calls and the in-tree YouTubePlayer interface.
package com.ralbevan.deep.youtubeplayer.player.listeners;

/** Told when a YouTubePlayerView enters or leaves full screen. */
public interface YouTubePlayerFullScreenListener {
    void onYouTubePlayerEnterFullScreen();

    void onYouTubePlayerExitFullScreen();
}
