package com.m3.app.android.feature.conference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.R;

/** The conference search screen (R.layout.conference_activity_search). */
public final class ConferenceActivitySearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView searchHitsCountTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  public ConferenceActivitySearchBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull TextView searchHitsCountTextView, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar) {
    this.root = root;
    this.toolbar = toolbar;
    this.searchHitsCountTextView = searchHitsCountTextView;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConferenceActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.conference_activity_search, null, false));
  }

  @NonNull
  public static ConferenceActivitySearchBinding bind(@NonNull View rootView) {
    return new ConferenceActivitySearchBinding((LinearLayout) rootView, find(rootView, R.id.toolbar),
        find(rootView, R.id.searchHitsCountTextView), find(rootView, R.id.recyclerView), find(rootView, R.id.progressBar));
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
