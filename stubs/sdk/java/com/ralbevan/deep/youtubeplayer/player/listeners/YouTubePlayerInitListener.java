// Stand-in for the embedded YouTube player of the course module (the rest of com.ralbevan.deep.youtubeplayer
// is in src/main/java): playing needs YouTube's servers, which this build does not reach. Written from
// CourseVideoPlayerActivity's calls and the in-tree YouTubePlayer interface.
package com.ralbevan.deep.youtubeplayer.player.listeners;

import com.ralbevan.deep.youtubeplayer.player.YouTubePlayer;

/** Given the player once YouTubePlayerView.initialize has made it. */
public interface YouTubePlayerInitListener {
    void onInitSuccess(YouTubePlayer youTubePlayer);
}
