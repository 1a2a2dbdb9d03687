/*
 * Gives the Ixnenix detail activity typed access to its toolbar and pager. bind is the only way to
 * build one: it looks up each required child by id, fails at once with the missing id's resource
 * name, and then wraps the root.
 */
package com.m3.app.android.feature.ixnenix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.m3.app.android.R;
import com.m3.app.android.feature.common.view.bottomnavigation.BottomNavigationLayout;

/**
 * Binding of ixnenix_activity_detail: the Ixnenix detail's bottom navigation frame around the toolbar and the pager of posts.
 */
public final class IxnenixActivityDetailBinding implements ViewBinding {
    @NonNull
    private final BottomNavigationLayout rootView;

    @NonNull
    public final BottomNavigationLayout bottomNavigation;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 pager;

    private IxnenixActivityDetailBinding(@NonNull BottomNavigationLayout rootView, @NonNull Toolbar toolbar, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        // The root is itself the bottom navigation layout, so bottomNavigation and rootView are
        // one object rather than a separate child view.
        this.bottomNavigation = rootView;
        this.toolbar = toolbar;
        this.pager = pager;
    }

    @Override
    @NonNull
    public BottomNavigationLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IxnenixActivityDetailBinding bind(@NonNull View rootView) {
        // Each child is checked before the constructor runs, so a layout without the id throws
        // here instead of handing the activity a null view.
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
        }
        ViewPager2 pager = rootView.findViewById(R.id.pager);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.pager)));
        }
        // The root passed in must be a BottomNavigationLayout; any other view type throws
        // ClassCastException here.
        return new IxnenixActivityDetailBinding((BottomNavigationLayout) rootView, toolbar, pager);
    }
}
