/*
 * Holds the views of one ranked conference topic row, so code reaches each one through a field
 * instead of looking it up again. The constructor only stores the nine views it is given, and
 * getRoot hands back the row's root for the list to attach.
 */
package conferencebinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * One ranked conference topic row (R.layout.conference_item); the whole row (the root) takes the
 * tap. ConferenceListItem finds the views and builds it.
 */
public final class ConferenceItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout clickableView;

  @NonNull
  public final ImageView medalView;

  @NonNull
  public final TextView statsView;

  @NonNull
  public final TextView rankView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final TextView lastCommentedView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView unreadCountView;

  public ConferenceItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout clickableView,
      @NonNull ImageView medalView, @NonNull TextView statsView, @NonNull TextView rankView,
      @NonNull ImageView thumbnailView, @NonNull TextView lastCommentedView,
      @NonNull TextView titleView, @NonNull TextView unreadCountView) {
    this.root = root;
    this.clickableView = clickableView;
    this.medalView = medalView;
    this.statsView = statsView;
    this.rankView = rankView;
    this.thumbnailView = thumbnailView;
    this.lastCommentedView = lastCommentedView;
    this.titleView = titleView;
    this.unreadCountView = unreadCountView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same root stored at construction, and every field is final, so the fields and
    // getRoot stay in step for the binding's whole life.
    return root;
  }
}
