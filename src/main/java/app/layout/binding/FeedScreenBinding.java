package app.layout.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Keeps references to a feed screen's views: a ConstraintLayout root, two RecyclerView fields, a
 * CoordinatorLayout, a FloatingActionButton and a SwipeRefreshLayout. The constructor stores them
 * as given and getRoot returns the ConstraintLayout.
 */
public final class FeedScreenBinding implements androidx.viewbinding.ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final CoordinatorLayout coordinatorLayout;
    @NonNull public final FloatingActionButton fab;
    /**
     * Same type as recyclerView; the constructor takes recyclerView first and this one after
     * coordinatorLayout and fab, so swapped arguments still compile.
     */
    @NonNull public final RecyclerView secondaryRecyclerView;
    @NonNull public final SwipeRefreshLayout swipeRefresh;

    public FeedScreenBinding(
            @NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton fab,
            @NonNull RecyclerView secondaryRecyclerView,
            @NonNull SwipeRefreshLayout swipeRefresh) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.coordinatorLayout = coordinatorLayout;
        this.fab = fab;
        this.secondaryRecyclerView = secondaryRecyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
