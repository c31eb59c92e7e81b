// Stand-in for the embedded YouTube player of the course module (the rest of com.ralbevan.deep.youtubeplayer
// is in src/main/java): playing needs YouTube's servers, which this build does not reach. Written from
// CourseVideoPlayerActivity's calls and the in-tree YouTubePlayer interface.
package com.ralbevan.deep.youtubeplayer.player.listeners;

/** Told what a YouTubePlayer does. */
public interface YouTubePlayerListener {

    int STATE_UNSTARTED = -1;
    int STATE_PAUSED = 2;
    int STATE_BUFFERING = 3;
    int STATE_CUED = 5;

    /** The player can take commands. */
    void onReady();

    /** The player's state changed to one of the STATE_ values. */
    void onStateChange(int state);

    /** The player now holds this video. */
    void onVideoId(String videoId);
}
