/*
 * Gives the community search screen typed fields for the views of its layout. inflate builds the
 * tree and passes it to bind, which also accepts a tree inflated elsewhere. bind looks each child
 * up by id and passes it to the private constructor, which only stores it.
 */
package com.m3.app.android.feature.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.R;

/**
 * Binding of community_activity_search: the toolbar holding the search view, the hit count, the
 * result list and the progress bar over it.
 */
public final class CommunityActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView searchHitsCountTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  private CommunityActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView searchHitsCountTextView, @NonNull RecyclerView recyclerView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchHitsCountTextView = searchHitsCountTextView;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivitySearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies fitting layout parameters for the root, and attachToParent decides
    // whether it is added. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.community_activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivitySearchBinding bind(@NonNull View rootView) {
    // The parameters after the root all have different types, so an id that resolves to a view of
    // another class throws ClassCastException rather than binding it. The root must be a
    // LinearLayout or the cast fails.
    return new CommunityActivitySearchBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.search_hits_count_text_view),
        rootView.findViewById(R.id.recycler_view), rootView.findViewById(R.id.progress_bar));
  }
}
