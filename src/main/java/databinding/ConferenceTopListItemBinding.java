/*
 * Binds one conference topic row. inflate builds the layout under an optional parent, and bind
 * looks up the title, date, comment count, unread count and thumbnail views, throwing on the first
 * one missing. The root LinearLayout is exposed twice, as root and as clickTarget, so listeners
 * set on either land on the same view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.R;

/** One conference topic row; the whole row (the root) takes the tap. */
public final class ConferenceTopListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * bind passes rootView both here and as root, so through bind these two fields are the same
   * view.
   */
  @NonNull
  public final LinearLayout clickTarget;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView commentCountView;

  @NonNull
  public final TextView unreadCountView;

  @NonNull
  public final ImageView thumbnailView;

  public ConferenceTopListItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout clickTarget, @NonNull TextView titleView, @NonNull TextView dateView, @NonNull TextView commentCountView, @NonNull TextView unreadCountView, @NonNull ImageView thumbnailView) {
    this.root = root;
    this.clickTarget = clickTarget;
    this.titleView = titleView;
    this.dateView = dateView;
    this.commentCountView = commentCountView;
    this.unreadCountView = unreadCountView;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Inflates R.layout.conference_top_list_item, attaching it to parent if attachToParent is set. */
  @NonNull
  public static ConferenceTopListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root rather than parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.conference_top_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an inflated R.layout.conference_top_list_item; a missing view fails naming its id. */
  @NonNull
  public static ConferenceTopListItemBinding bind(@NonNull View rootView) {
    // Views are checked in the order title, date, comment count, unread count, thumbnail. If
    // several are missing, only the first is named; for example, with titleView and dateView both
    // absent, the message names titleView.
    TextView titleView = rootView.findViewById(R.id.titleView);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleView));
    }
    TextView dateView = rootView.findViewById(R.id.dateView);
    if (dateView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dateView));
    }
    TextView commentCountView = rootView.findViewById(R.id.commentCountView);
    if (commentCountView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.commentCountView));
    }
    TextView unreadCountView = rootView.findViewById(R.id.unreadCountView);
    if (unreadCountView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.unreadCountView));
    }
    ImageView thumbnailView = rootView.findViewById(R.id.thumbnailView);
    if (thumbnailView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.thumbnailView));
    }
    // Both casts act on the same view and throw ClassCastException if the root is not a
    // LinearLayout.
    return new ConferenceTopListItemBinding((LinearLayout) rootView, (LinearLayout) rootView, titleView, dateView, commentCountView, unreadCountView, thumbnailView);
  }
}
