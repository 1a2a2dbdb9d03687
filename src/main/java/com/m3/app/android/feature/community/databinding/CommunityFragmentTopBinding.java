/*
 * Holds direct references to the views of an already inflated top screen, so callers skip repeated
 * lookups. bind takes the layout's root, finds each child by id once, and the private constructor
 * stores them in final fields. There is no inflate method, so the caller inflates the layout and
 * passes its root. The root doubles as errorCoordinatorLayout, so anything anchored to either
 * field lands in the same CoordinatorLayout.
 */
package com.m3.app.android.feature.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.m3.app.android.feature.community.R;

/**
 * Binding of community_fragment_top: the category buttons (recyclerView) beside the topic list
 * (secondaryRecyclerView) in its pull-to-refresh layout, the new-topic button and the layout
 * errors show their snackbar in.
 */
public final class CommunityFragmentTopBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout errorCoordinatorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView secondaryRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final FloatingActionButton fab;

  private CommunityFragmentTopBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView secondaryRecyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    // Same object as rootView, not a separate child, so no id is looked up for it.
    this.errorCoordinatorLayout = rootView;
    this.recyclerView = recyclerView;
    this.secondaryRecyclerView = secondaryRecyclerView;
    this.swipeRefresh = swipeRefresh;
    this.fab = fab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentTopBinding bind(@NonNull View rootView) {
    // The root must be a CoordinatorLayout or the cast throws ClassCastException; each child is
    // found by findViewById, which searches the root and its descendants.
    return new CommunityFragmentTopBinding((CoordinatorLayout) rootView,
        rootView.findViewById(R.id.recycler_view), rootView.findViewById(R.id.secondary_recycler_view),
        rootView.findViewById(R.id.swipe_refresh), rootView.findViewById(R.id.fab));
  }
}
