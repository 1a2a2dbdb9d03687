package com.m3.app.android.feature.conference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.R;

/** The conference comment list screen (R.layout.conference_activity_comment_list). */
public final class ActivityCommentListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  public ActivityCommentListBinding(@NonNull FrameLayout container, @NonNull Toolbar toolbar, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar) {
    this.container = container;
    this.toolbar = toolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return container;
  }

  @NonNull
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.conference_activity_comment_list, null, false));
  }

  @NonNull
  public static ActivityCommentListBinding bind(@NonNull View rootView) {
    return new ActivityCommentListBinding((FrameLayout) rootView, find(rootView, R.id.toolbar), find(rootView, R.id.swipeRefreshLayout),
        find(rootView, R.id.recyclerView), find(rootView, R.id.progressBar));
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
