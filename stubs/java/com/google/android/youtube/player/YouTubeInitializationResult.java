/*
 * Stand-in for the YouTube Android Player API: there only for the listener's signature; the
 * stand-in never fails to initialise.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
