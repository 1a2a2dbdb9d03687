package com.m3.app.android.feature.conference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.m3.app.android.R;

/** The conference top screen: its category list, its item list under a pull-to-refresh, the post button, and the coordinator that hosts error snackbars (the root). */
public final class ConferenceFragmentTopBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final CoordinatorLayout errorCoordinatorLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final FloatingActionButton fab;

  public ConferenceFragmentTopBinding(@NonNull CoordinatorLayout root, @NonNull CoordinatorLayout errorCoordinatorLayout, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView itemList, @NonNull RecyclerView categoryList, @NonNull FloatingActionButton fab) {
    this.root = root;
    this.errorCoordinatorLayout = errorCoordinatorLayout;
    this.swipeRefresh = swipeRefresh;
    this.itemList = itemList;
    this.categoryList = categoryList;
    this.fab = fab;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Inflates R.layout.conference_fragment_top, attaching it to parent if attachToParent is set. */
  @NonNull
  public static ConferenceFragmentTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conference_fragment_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an inflated R.layout.conference_fragment_top; a missing view fails naming its id. */
  @NonNull
  public static ConferenceFragmentTopBinding bind(@NonNull View rootView) {
    SwipeRefreshLayout swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
    if (swipeRefresh == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.swipeRefresh));
    }
    RecyclerView itemList = rootView.findViewById(R.id.itemList);
    if (itemList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.itemList));
    }
    RecyclerView categoryList = rootView.findViewById(R.id.categoryList);
    if (categoryList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.categoryList));
    }
    FloatingActionButton fab = rootView.findViewById(R.id.fab);
    if (fab == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fab));
    }
    return new ConferenceFragmentTopBinding((CoordinatorLayout) rootView, (CoordinatorLayout) rootView, swipeRefresh, itemList, categoryList, fab);
  }
}
