package app.layout.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.BottomSwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.m3.app.android.feature.common.view.bottomnavigation.BottomNavigationLayout;

/**
 * Holds the views of a main screen: two BottomNavigationLayout fields, a FloatingActionButton, a
 * ProgressBar, a RecyclerView, a BottomSwipeRefreshLayout, a title TextView and a Toolbar. It
 * implements viewbinding.BindingHolder rather than the androidx ViewBinding and has no separate
 * root field. getRoot returns bottomNavigation, so that view is the one handed out as the screen's
 * root.
 */
public final class MainScreenBinding implements viewbinding.BindingHolder {
    @NonNull
    public final BottomNavigationLayout bottomNavigation;
    /**
     * Same type as bottomNavigation and the next constructor parameter after it; getRoot returns
     * only the first.
     */
    @NonNull
    public final BottomNavigationLayout secondaryNavigation;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final BottomSwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;

    public MainScreenBinding(
            @NonNull BottomNavigationLayout bottomNavigation, @NonNull BottomNavigationLayout secondaryNavigation,
            @NonNull FloatingActionButton fab, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull BottomSwipeRefreshLayout swipeRefresh,
            @NonNull TextView titleText, @NonNull Toolbar toolbar) {
        this.bottomNavigation = bottomNavigation;
        this.secondaryNavigation = secondaryNavigation;
        this.fab = fab;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The first BottomNavigationLayout serves as root; the other views are not reached from
        // here.
        return bottomNavigation;
    }
}
