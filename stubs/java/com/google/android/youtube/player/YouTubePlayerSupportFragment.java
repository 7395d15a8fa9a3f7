/*
 * Stand-in for the YouTube Android Player API's support fragment. It checks no key and calls no
 * service: initialize hands the listener a player at once, and the fragment's view shows the
 * video id that the player cued and whether it plays.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private TextView screen;
    private String videoId;
    private boolean playing;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void cueVideo(String id) {
                videoId = id;
                playing = false;
                show();
            }

            @Override
            public void play() {
                playing = true;
                show();
            }
        }, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(getContext());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setPadding(24, 24, 24, 24);
        show();
        return screen;
    }

    private void show() {
        if (screen != null && videoId != null) {
            screen.setText((playing ? "Playing " : "Cued ") + videoId);
        }
    }
}
