/*
 * Runnable that refreshes the given fragment's banner visibility tracker when run, the same work
 * DetailRunnable does for kind 0.
 */
package com.m3.app.android.feature.braviro.detail;

public final class FragmentCallbackRunnable implements Runnable {
    public final BraviRoDetailFragment fragment;

    public FragmentCallbackRunnable(BraviRoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BraviRoDetailFragment fragment = this.fragment;
        fragment.bannerVisibilityTracker.update();
    }
}
