package com.m3.app.android.feature.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.R;
import com.m3.app.android.feature.common.view.bottomnavigation.BottomNavigationLayout;

/**
 * Binding of community_activity_my_page: the toolbar, the progress bar shown in place of the
 * scroll view while loading, the user's name and counts, the footer button with the report
 * counts below it, the blocked users and the bottom navigation.
 */
public final class CommunityActivityMyPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BottomNavigationLayout sideNavigation;

  private CommunityActivityMyPageBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ProgressBar progressBar, @NonNull NestedScrollView scrollView, @NonNull TextView subtitleText,
      @NonNull TextView statusText, @NonNull TextView commentCountText, @NonNull Button actionButton,
      @NonNull RecyclerView contentRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull BottomNavigationLayout sideNavigation) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
    this.commentCountText = commentCountText;
    this.actionButton = actionButton;
    this.contentRecyclerView = contentRecyclerView;
    this.recyclerView = recyclerView;
    this.sideNavigation = sideNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityMyPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_activity_my_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityMyPageBinding bind(@NonNull View rootView) {
    return new CommunityActivityMyPageBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.progress_bar),
        rootView.findViewById(R.id.scroll_view), rootView.findViewById(R.id.subtitle_text),
        rootView.findViewById(R.id.status_text), rootView.findViewById(R.id.comment_count_text),
        rootView.findViewById(R.id.action_button), rootView.findViewById(R.id.content_recycler_view),
        rootView.findViewById(R.id.recycler_view), rootView.findViewById(R.id.side_navigation));
  }
}
