/*
 * Gives the Ixnenix tab typed access to its views. bind takes the inflated root, finds the two
 * lists, the refresh layout and the post-topic button by id, and stores them with the root. One
 * coordinator layout is exposed twice, as the root and as errorCoordinatorLayout, so a snackbar
 * shown there belongs to the tab's own layout.
 */
package com.m3.app.android.feature.ixnenix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.m3.app.android.feature.ixnenix.R;

/**
 * Binding of ixnenix_fragment_top: the category buttons (categoryRecyclerView) beside the topic
 * list (itemsRecyclerView) in its pull-to-refresh layout, the post-topic button and the layout
 * errors show their snackbar in.
 */
public final class IxnenixFragmentTopBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout errorCoordinatorLayout;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FloatingActionButton postTopicButton;

  private IxnenixFragmentTopBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView categoryRecyclerView,
      @NonNull RecyclerView itemsRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull FloatingActionButton postTopicButton) {
    this.rootView = rootView;
    // errorCoordinatorLayout is the root itself, not a child, so code that shows errors through it
    // and code that uses getRoot work on the same view.
    this.errorCoordinatorLayout = rootView;
    this.categoryRecyclerView = categoryRecyclerView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.postTopicButton = postTopicButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxnenixFragmentTopBinding bind(@NonNull View rootView) {
    // Arguments follow the constructor's order: category list, topic list, refresh layout, button.
    // Both lists are RecyclerViews, so swapping their ids would still compile but would exchange
    // the two lists.
    return new IxnenixFragmentTopBinding((CoordinatorLayout) rootView,
        rootView.findViewById(R.id.category_recycler_view), rootView.findViewById(R.id.items_recycler_view),
        rootView.findViewById(R.id.swipe_refresh_layout), rootView.findViewById(R.id.post_topic_button));
  }
}
