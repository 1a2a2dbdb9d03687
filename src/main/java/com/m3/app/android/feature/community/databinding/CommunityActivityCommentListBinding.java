/*
 * Gives the comment list screen typed fields for the views of its layout, so code need not look
 * each one up. inflate builds the view tree and passes it to bind, and bind can also be given a
 * tree inflated elsewhere. Both paths end in the private constructor, which only stores the views
 * it is handed.
 */
package com.m3.app.android.feature.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.m3.app.android.feature.community.R;

/**
 * Binding of community_activity_comment_list: the toolbar, the comment list in its pull-to-refresh
 * layout, the loading indicator and the reply button.
 */
public final class CommunityActivityCommentListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FloatingActionButton fab;

  private CommunityActivityCommentListBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.fab = fab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityCommentListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit it; adding is left to
    // the next step, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.community_activity_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityCommentListBinding bind(@NonNull View rootView) {
    // The root must be a CoordinatorLayout or the cast throws. Each child is found by id below it
    // and passed in the constructor's parameter order.
    return new CommunityActivityCommentListBinding((CoordinatorLayout) rootView,
        rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.swipe_refresh),
        rootView.findViewById(R.id.recycler_view),
        rootView.findViewById(R.id.progress_bar),
        rootView.findViewById(R.id.fab));
  }
}
