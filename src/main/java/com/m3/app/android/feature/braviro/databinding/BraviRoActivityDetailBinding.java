/*
 * Holds typed references to the views of an inflated detail layout whose root is a
 * BottomNavigationLayout. bind looks up four child views by id. It throws a NullPointerException
 * naming the first id it cannot find, and otherwise builds the binding. The constructor stores the
 * root twice: as the private rootView that getRoot returns, and as the public container field.
 */
package com.m3.app.android.feature.braviro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.m3.app.android.feature.common.view.bottomnavigation.BottomNavigationLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;

/**
 * Binding of clinical_digest_activity_detail: the BraviRo detail's bottom navigation frame around the toolbar and the pager of articles, with the container a page's full-screen video is shown in.
 */
public final class BraviRoActivityDetailBinding implements ViewBinding {
    @NonNull
    private final BottomNavigationLayout rootView;

    /**
     * Same instance as rootView, so reading container or calling getRoot() gives the one root
     * view.
     */
    @NonNull
    public final BottomNavigationLayout container;

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final FrameLayout fullScreenVideoContainer;

    private BraviRoActivityDetailBinding(@NonNull BottomNavigationLayout rootView, @NonNull LinearLayout contentView, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager, @NonNull FrameLayout fullScreenVideoContainer) {
        this.rootView = rootView;
        this.container = rootView;
        this.contentView = contentView;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.fullScreenVideoContainer = fullScreenVideoContainer;
    }

    @Override
    @NonNull
    public BottomNavigationLayout getRoot() {
        return rootView;
    }

    /**
     * findViewById searches the root and its whole subtree, so the ids may sit at any depth. The
     * checks run in the order content_view, toolbar, view_pager, full_screen_video_container, and
     * the first one missing aborts the bind.
     */
    @NonNull
    public static BraviRoActivityDetailBinding bind(@NonNull View rootView) {
        LinearLayout contentView = rootView.findViewById(R.id.content_view);
        if (contentView == null) {
            // getResourceName returns the id's full package:type/entry name, so the message reads
            // like "Missing required view with ID: <package>:id/content_view".
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.content_view)));
        }
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
        }
        ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.view_pager)));
        }
        FrameLayout fullScreenVideoContainer = rootView.findViewById(R.id.full_screen_video_container);
        if (fullScreenVideoContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.full_screen_video_container)));
        }
        // The passed root itself must be a BottomNavigationLayout; any other root type fails here
        // with a ClassCastException, even though all four children were found.
        return new BraviRoActivityDetailBinding((BottomNavigationLayout) rootView, contentView, toolbar, viewPager, fullScreenVideoContainer);
    }
}
