/*
 * Plays the video at the url extra in a fullscreen window. onCreate stores the window manager,
 * sets the fullscreen flag, reads the extra, runs super.onCreate and then sets activity_video. l
 * finds the video layout and progress bar, then builds a VideoPlayerView for the parsed URI with a
 * MediaController and prepared, completion and error listeners. It adds that player to
 * videoLayout. setIntent rereads the url extra.
 */
package com.m3.app.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;

import activities.VideoActivity;
import activities.VideoCompletionListener;
import activities.VideoErrorListener;
import activities.VideoPreparedListener;

import ap.a_2;
import ap.b_2;

import gc.c_2;

public final class VideoActivity_ extends VideoActivity implements a_2, b_2 {
    public static final int DEFAULT_VALUE = 0;
    public final c_2 viewBinder = new c_2(2);

    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        // url changes only when the key is present; otherwise the earlier value is kept.
        if (extras.containsKey("url")) {
            this.url = extras.getString("url");
        }
    }

    @Override
    public <T extends View> T j(int id) {
        return G().e(id);
    }

    @Override
    public void l(a_2 viewFinder) {
        this.videoLayout = (FrameLayout) viewFinder.j(R.id.videoLayout);
        this.loadingProgressBar = (ProgressBar) viewFinder.j(R.id.loadingProgressBar);
        // The same parsed Uri goes to setVideoURI and to the error listener, so both refer to one
        // address.
        Uri parse = Uri.parse(this.url);
        VideoActivity.VideoPlayerView videoPlayerView = new VideoActivity.VideoPlayerView(this);
        this.videoView = videoPlayerView;
        // The new player starts with a 1 by 1 size in its own videoWidth and videoHeight fields.
        videoPlayerView.videoWidth = 1;
        videoPlayerView.videoHeight = 1;
        videoPlayerView.setMediaController(new MediaController(this));
        this.videoView.setVideoURI(parse);
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
        this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
        this.videoView.setOnErrorListener(new VideoErrorListener(this, parse));
        this.videoLayout.addView(this.videoView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c_2 viewInjector = this.viewBinder;
        c_2 previousInjector = c_2.c;
        c_2.c = viewInjector;
        c_2.b(this);
        this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, passed as both value and mask so
        // only that flag changes. It is set before the content view, so the window opens without
        // the status bar.
        getWindow().setFlags(1024, 1024);
        readIntentExtras();
        super.onCreate(savedInstanceState);
        c_2.c = previousInjector;
        setContentView(R.layout.activity_video);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewBinder.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewBinder.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewBinder.a(this);
    }
}
