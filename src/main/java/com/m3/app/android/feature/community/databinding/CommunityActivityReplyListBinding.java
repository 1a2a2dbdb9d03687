/*
 * Gives the reply list screen typed fields for the views of its layout. inflate builds the tree
 * and passes it to bind, and bind can also be given a tree inflated elsewhere. bind finds each
 * child below the root by id and hands it to the private constructor, which only stores it, so the
 * binding keeps no state but these references.
 */
package com.m3.app.android.feature.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.feature.community.R;

/**
 * Binding of community_activity_reply_list: the toolbar with its title, the thread in its
 * pull-to-refresh layout and the reply form's bar under it.
 */
public final class CommunityActivityReplyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView replyFormArea;

  private CommunityActivityReplyListBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView titleView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerView, @NonNull TextView replyFormArea) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.replyFormArea = replyFormArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityReplyListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent serves only to give the root fitting layout parameters, and attachToParent
    // decides the adding. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.community_activity_reply_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityReplyListBinding bind(@NonNull View rootView) {
    // Arguments go in constructor order. titleView and replyFormArea are both TextViews, so
    // swapping their ids compiles but binds each to the other's view. The root cast throws unless
    // the root is a LinearLayout.
    return new CommunityActivityReplyListBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.title_view),
        rootView.findViewById(R.id.swipe_refresh_layout),
        rootView.findViewById(R.id.recycler_view),
        rootView.findViewById(R.id.reply_form_area));
  }
}
