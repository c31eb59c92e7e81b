// Stand-in for the YouTube Android Player API (com.google.android.youtube.player): the jar is served by no
// package registry here, and playing needs the YouTube app and YouTube's servers. Written from
// ApniDukanVideoActivity's calls, not from the library.
package com.google.android.youtube.player;

/** Why a player could not be initialized. */
public enum YouTubeInitializationResult {
    /** The YouTube service this player needs is not on the device. */
    SERVICE_MISSING
}
