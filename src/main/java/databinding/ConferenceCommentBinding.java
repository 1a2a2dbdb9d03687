/*
 * Holds the views of one conference comment row, all supplied at once through the public
 * constructor. There is no inflate or bind here, so whoever builds the row must look up each view
 * and pass it in. Every field is final, and getRoot hands back the row's outer LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.feature.common.view.HorizontalImagesView;

/** One conference comment row (R.layout.conference_comment); ConferenceCommentItem finds its views. */
public final class ConferenceCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ConstraintLayout articleContainer;

  @NonNull
  public final Button articleLinkButton;

  @NonNull
  public final TextView articleMessageTextView;

  @NonNull
  public final TextView articleTitleTextView;

  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final TextView diseaseCategoriesTextView;

  @NonNull
  public final ImageButton expandButton;

  @NonNull
  public final Button helpfulButton;

  /**
   * HorizontalImagesView is the project's own view type from feature.common.view, not a platform
   * widget.
   */
  @NonNull
  public final HorizontalImagesView horizontalImagesView;

  @NonNull
  public final Button inappropriateButton;

  @NonNull
  public final LinearLayout linksLinearLayout;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView numberTextView;

  @NonNull
  public final TextView postedAtTextView;

  @NonNull
  public final ImageButton replyButton;

  @NonNull
  public final Button themePickupButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView viewCountTextView;

  @NonNull
  public final Button violationButton;

  /**
   * Takes 21 views: root first, then the rest in alphabetical order of their names, each stored
   * unchanged in the field of the same name. Six parameters are Buttons, nine are TextViews and
   * two are ImageButtons. Swapping two arguments of the same type therefore still compiles and
   * only shows up as wrong views on screen.
   */
  public ConferenceCommentBinding(@NonNull LinearLayout root, @NonNull ConstraintLayout articleContainer, @NonNull Button articleLinkButton, @NonNull TextView articleMessageTextView, @NonNull TextView articleTitleTextView, @NonNull TextView authorTextView, @NonNull Button deleteButton, @NonNull TextView diseaseCategoriesTextView, @NonNull ImageButton expandButton, @NonNull Button helpfulButton, @NonNull HorizontalImagesView horizontalImagesView, @NonNull Button inappropriateButton, @NonNull LinearLayout linksLinearLayout, @NonNull TextView messageTextView, @NonNull TextView numberTextView, @NonNull TextView postedAtTextView, @NonNull ImageButton replyButton, @NonNull Button themePickupButton, @NonNull TextView titleTextView, @NonNull TextView viewCountTextView, @NonNull Button violationButton) {
    this.root = root;
    this.articleContainer = articleContainer;
    this.articleLinkButton = articleLinkButton;
    this.articleMessageTextView = articleMessageTextView;
    this.articleTitleTextView = articleTitleTextView;
    this.authorTextView = authorTextView;
    this.deleteButton = deleteButton;
    this.diseaseCategoriesTextView = diseaseCategoriesTextView;
    this.expandButton = expandButton;
    this.helpfulButton = helpfulButton;
    this.horizontalImagesView = horizontalImagesView;
    this.inappropriateButton = inappropriateButton;
    this.linksLinearLayout = linksLinearLayout;
    this.messageTextView = messageTextView;
    this.numberTextView = numberTextView;
    this.postedAtTextView = postedAtTextView;
    this.replyButton = replyButton;
    this.themePickupButton = themePickupButton;
    this.titleTextView = titleTextView;
    this.viewCountTextView = viewCountTextView;
    this.violationButton = violationButton;
  }

  /**
   * The return type is narrowed to LinearLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return root;
  }
}
