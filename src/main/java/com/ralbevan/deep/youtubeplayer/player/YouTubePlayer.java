/*
 * Declares the controls a video player exposes: listener registration, play and pause, loading or
 * cueing a video by id from a start time, seeking and volume.
 */
package com.ralbevan.deep.youtubeplayer.player;

import com.ralbevan.deep.youtubeplayer.player.listeners.YouTubePlayerListener;

public interface YouTubePlayer {

    boolean addListener(YouTubePlayerListener listener);

    boolean removeListener(YouTubePlayerListener listener);

    void play();

    void pause();

    void loadVideo(String videoId,
                   float startSeconds);

    void cueVideo(String videoId,
                  float startSeconds);

    void seekTo(float time);

    void setVolume(int volumePercent);
}
