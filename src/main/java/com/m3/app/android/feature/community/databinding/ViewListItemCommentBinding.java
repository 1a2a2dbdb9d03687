/*
 * Gives a comment row's adapter fourteen child views in one object: the header texts (number,
 * author, date, view count), the reply source, title and message, the open button, the content
 * layout, the image strip and four action controls. inflate turns the layout into a view and
 * passes its root to bind. bind looks each child up by id once, and the private constructor stores
 * them in public final fields, so a recycled row is filled through the fields without new lookups.
 * getRoot returns the row's LinearLayout for the list to place.
 */
package com.m3.app.android.feature.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.feature.community.R;
import com.m3.app.android.feature.community.common.HorizontalImagesView;

/**
 * Binding of view_list_item_comment: one comment of the comment list with its header, reply source,
 * title, message, images and the buttons under it.
 */
public final class ViewListItemCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView viewCountText;

  @NonNull
  public final TextView replySourceText;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button openButton;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A custom view from the community common package, looked up by horizontal_images_view just like
   * the plain widgets.
   */
  @NonNull
  public final HorizontalImagesView horizontalImagesView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Button replyButton;

  /**
   * The only ImageButton; the other three action controls are plain Buttons.
   */
  @NonNull
  public final ImageButton menuButton;

  /**
   * Argument order must match bind's lookup order, since all fifteen parameters are positional and
   * most share a type; swapping two TextView arguments would still compile but fill the wrong
   * field.
   */
  private ViewListItemCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView numberText, @NonNull TextView authorText, @NonNull TextView dateText, @NonNull TextView viewCountText, @NonNull TextView replySourceText, @NonNull TextView titleView, @NonNull TextView messageText, @NonNull Button openButton, @NonNull LinearLayout contentLayout, @NonNull HorizontalImagesView horizontalImagesView, @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull Button replyButton, @NonNull ImageButton menuButton) {
    this.rootView = rootView;
    this.numberText = numberText;
    this.authorText = authorText;
    this.dateText = dateText;
    this.viewCountText = viewCountText;
    this.replySourceText = replySourceText;
    this.titleView = titleView;
    this.messageText = messageText;
    this.openButton = openButton;
    this.contentLayout = contentLayout;
    this.horizontalImagesView = horizontalImagesView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.replyButton = replyButton;
    this.menuButton = menuButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemCommentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent without
    // adding the view; addView below then attaches it when requested, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_list_item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemCommentBinding bind(@NonNull View rootView) {
    return new ViewListItemCommentBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.number_text),
        rootView.findViewById(R.id.author_text),
        rootView.findViewById(R.id.date_text),
        rootView.findViewById(R.id.view_count_text),
        rootView.findViewById(R.id.reply_source_text),
        rootView.findViewById(R.id.title_view),
        rootView.findViewById(R.id.message_text),
        rootView.findViewById(R.id.open_button),
        rootView.findViewById(R.id.content_layout),
        rootView.findViewById(R.id.horizontal_images_view),
        rootView.findViewById(R.id.primary_button),
        rootView.findViewById(R.id.secondary_button),
        rootView.findViewById(R.id.reply_button),
        rootView.findViewById(R.id.menu_button));
  }
}
