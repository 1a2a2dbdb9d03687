/*
 * Wraps a highlighted topic row and its five text views: the annotation, title, date, comment
 * count and view count. inflate creates the view tree and defers to bind, which finds each text
 * view under the root by id. bind then passes them, with the root, to the private constructor that
 * fills the final fields. Callers read the fields, and the root through getRoot.
 */
package com.m3.app.android.feature.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.feature.community.R;

/**
 * Binding of view_list_item_highlight_topic: a highlighted topic shown with the comment list.
 */
public final class ViewListItemHighlightTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView annotationView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final TextView viewCountText;

  private ViewListItemHighlightTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView annotationView, @NonNull TextView titleText, @NonNull TextView dateText, @NonNull TextView commentCountText, @NonNull TextView viewCountText) {
    this.rootView = rootView;
    this.annotationView = annotationView;
    this.titleText = titleText;
    this.dateText = dateText;
    this.commentCountText = commentCountText;
    this.viewCountText = viewCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemHighlightTopicBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true, so the returned root is
    // this row and not the parent; addView attaches it afterwards.
    View root = inflater.inflate(R.layout.view_list_item_highlight_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemHighlightTopicBinding bind(@NonNull View rootView) {
    // Each id is searched only under rootView, so ids such as date_text that this row shares with
    // other rows in the list do not clash.
    return new ViewListItemHighlightTopicBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.annotation_view),
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.date_text),
        rootView.findViewById(R.id.comment_count_text),
        rootView.findViewById(R.id.view_count_text));
  }
}
