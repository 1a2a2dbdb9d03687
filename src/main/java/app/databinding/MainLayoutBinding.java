/*
 * Binds the main screen's FrameLayout root to its bottom navigation, content frame, toolbar and
 * ViewPager2. Only bind is offered, so the tree must already be inflated. bind looks up the four
 * children in nested order and returns a binding only when all are found; otherwise it throws for
 * the first one missing. The result implements BindingHolder rather than ViewBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.m3.app.android.R;
import com.m3.app.android.feature.common.view.bottomnavigation.BottomNavigationLayout;

import app.common.CommonUtils;
import binding.BindingHolder;

public final class MainLayoutBinding implements BindingHolder {

    @NonNull
    public final BottomNavigationLayout bottomNavigation;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * rootView and contentContainer are both FrameLayouts in the first and third positions, so
     * mixing them up compiles silently. bind passes the root first.
     */
    public MainLayoutBinding(@NonNull FrameLayout frameLayout, @NonNull BottomNavigationLayout bottomNavigationLayout, @NonNull FrameLayout frameLayout2, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager2) {
        this.rootView = frameLayout;
        this.bottomNavigation = bottomNavigationLayout;
        this.contentContainer = frameLayout2;
        this.toolbar = toolbar;
        this.viewPager = viewPager2;
    }

    @NonNull
    public static MainLayoutBinding bind(@NonNull View view) {
        // i always holds the ID currently being sought, so the single throw below names the first
        // missing view. For example, if the navigation and content frame are found but the toolbar
        // is not, i is toolbar at the throw.
        int i = R.id.bottom_navigation;
        // This CommonUtils helper takes the ID first and the view second, and a null return counts
        // as missing.
        BottomNavigationLayout bottomNavigationLayout = (BottomNavigationLayout) CommonUtils.findViewByIdRecursive(R.id.bottom_navigation, view);
        if (bottomNavigationLayout != null) {
            i = R.id.content_container;
            FrameLayout frameLayout = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.content_container, view);
            if (frameLayout != null) {
                i = R.id.toolbar;
                Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(R.id.toolbar, view);
                if (toolbar != null) {
                    i = R.id.view_pager;
                    ViewPager2 viewPager2 = (ViewPager2) CommonUtils.findViewByIdRecursive(R.id.view_pager, view);
                    if (viewPager2 != null) {
                        // The root must be a FrameLayout, or this cast throws after all four
                        // lookups succeeded.
                        return new MainLayoutBinding((FrameLayout) view, bottomNavigationLayout, frameLayout, toolbar, viewPager2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // binding.BindingHolder
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
