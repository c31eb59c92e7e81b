// Stand-in for the embedded YouTube player of the course module (the rest of com.ralbevan.deep.youtubeplayer
// is in src/main/java): playing needs YouTube's servers, which this build does not reach. Written from
// CourseVideoPlayerActivity's calls and the in-tree YouTubePlayer interface.
package com.ralbevan.deep.youtubeplayer.player.listeners;

/** A YouTubePlayerListener that ignores everything; override what is needed. */
public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {

    @Override
    public void onReady() {
    }

    @Override
    public void onStateChange(int state) {
    }

    @Override
    public void onVideoId(String videoId) {
    }
}
