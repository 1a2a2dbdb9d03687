package app.layout.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.m3.app.android.feature.common.view.bottomnavigation.BottomNavigationLayout;

/**
 * Holds a profile screen's views: two BottomNavigationLayout fields, two RecyclerView fields,
 * three TextView fields, a Button, a ProgressBar, a ScrollView and a Toolbar. There is no separate
 * root field; as in MainScreenBinding, getRoot returns bottomNavigation. The constructor stores
 * each view as given.
 */
public final class ProfileScreenBinding implements androidx.viewbinding.ViewBinding {
    @NonNull public final BottomNavigationLayout bottomNavigation;
    @NonNull public final TextView titleText;
    @NonNull public final RecyclerView recyclerView;
    /**
     * Same type as bottomNavigation; only bottomNavigation is returned by getRoot.
     */
    @NonNull public final BottomNavigationLayout sideNavigation;
    @NonNull public final RecyclerView contentRecyclerView;
    @NonNull public final TextView subtitleText;
    @NonNull public final Button actionButton;
    @NonNull public final TextView statusText;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final ScrollView scrollView;
    @NonNull public final Toolbar toolbar;

    /**
     * Parameter types are interleaved, so bottomNavigation and sideNavigation, recyclerView and
     * contentRecyclerView, and the three TextView parameters can each be swapped without a compile
     * error.
     */
    public ProfileScreenBinding(
            @NonNull BottomNavigationLayout bottomNavigation, @NonNull TextView titleText,
            @NonNull RecyclerView recyclerView, @NonNull BottomNavigationLayout sideNavigation,
            @NonNull RecyclerView contentRecyclerView, @NonNull TextView subtitleText,
            @NonNull Button actionButton, @NonNull TextView statusText,
            @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView,
            @NonNull Toolbar toolbar) {
        this.bottomNavigation = bottomNavigation;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.sideNavigation = sideNavigation;
        this.contentRecyclerView = contentRecyclerView;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The first BottomNavigationLayout serves as the root view.
        return bottomNavigation;
    }
}
