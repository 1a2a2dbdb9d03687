/*
 * Gives typed access to a ranking row layout. bind looks up, once by id, the rank text and medal
 * image together with the same title, date, comment count and unread views as the plain topic row.
 * Callers fill these views and set a click listener on clickArea.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;

/**
 * Binding of item_community_top_rank: a ranking row, a topic row with its rank and medal in front;
 * the whole row (clickArea) is the tap target.
 */
public final class CommunityTopRankItemBinding implements ViewBinding {
  @NonNull private final View root;
  @NonNull public final View clickArea;
  @NonNull public final TextView rankView;
  @NonNull public final ImageView medalView;
  @NonNull public final TextView titleView;
  @NonNull public final TextView dateView;
  @NonNull public final TextView commentCountView;
  @NonNull public final TextView unreadCountView;

  /**
   * The constructor is private, so bind is the only way to build this binding.
   */
  private CommunityTopRankItemBinding(@NonNull View root, @NonNull TextView rankView, @NonNull ImageView medalView,
      @NonNull TextView titleView, @NonNull TextView dateView, @NonNull TextView commentCountView,
      @NonNull TextView unreadCountView) {
    this.root = root;
    // clickArea is the root view object itself, so a listener set on it also applies to root.
    this.clickArea = root;
    this.rankView = rankView;
    this.medalView = medalView;
    this.titleView = titleView;
    this.dateView = dateView;
    this.commentCountView = commentCountView;
    this.unreadCountView = unreadCountView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CommunityTopRankItemBinding bind(@NonNull View rootView) {
    // The lookups are not checked, so a layout lacking any of the six ids gives a null field
    // despite @NonNull. The error shows up only when that field is used.
    return new CommunityTopRankItemBinding(rootView, rootView.findViewById(R.id.rank_view),
        rootView.findViewById(R.id.medal_view), rootView.findViewById(R.id.title_view),
        rootView.findViewById(R.id.date_view), rootView.findViewById(R.id.comment_count_view),
        rootView.findViewById(R.id.unread_count_view));
  }
}
