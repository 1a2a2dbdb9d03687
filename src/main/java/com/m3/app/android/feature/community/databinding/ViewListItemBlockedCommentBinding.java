/*
 * Wraps one blocked-comment row: inflate builds its view tree, and bind collects the message text
 * and action button into final fields that callers set text and click listeners on. Both paths end
 * in the private constructor, so a binding refers to the views of one row.
 */
package com.m3.app.android.feature.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.feature.community.R;

/**
 * Binding of view_list_item_blocked_comment: the line standing for blocked users' comments, with the
 * button that shows them.
 */
public final class ViewListItemBlockedCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button actionButton;

  private ViewListItemBlockedCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemBlockedCommentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView attaches the row just as attaching directly
    // would, but the returned root stays this row rather than the parent.
    View root = inflater.inflate(R.layout.view_list_item_blocked_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemBlockedCommentBinding bind(@NonNull View rootView) {
    return new ViewListItemBlockedCommentBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.message_text),
        rootView.findViewById(R.id.action_button));
  }
}
