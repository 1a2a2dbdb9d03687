package com.m3.app.android.feature.conference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.R;
import com.m3.app.android.feature.common.view.NicknameFormView;

/** The conference reply screen (R.layout.conference_activity_post_reply). */
public final class ConferenceActivityPostReplyBinding implements ViewBinding {
  @NonNull public final LinearLayout root;
  @NonNull public final Toolbar topAppBar;
  @NonNull public final TextView commentNumber;
  @NonNull public final TextView commentAuthorName;
  @NonNull public final TextView commentPostedAt;
  @NonNull public final TextView commentBody;
  @NonNull public final NicknameFormView nicknameBar;
  @NonNull public final EditText message;
  @NonNull public final TextView previewPreviewText;
  @NonNull public final CheckBox imageFormCheck;
  @NonNull public final LinearLayout imagesArea;
  @NonNull public final FrameLayout bottomAppBar;
  @NonNull public final Button submitButton;
  @NonNull public final ProgressBar progressBar;

  public ConferenceActivityPostReplyBinding(@NonNull LinearLayout root, @NonNull Toolbar topAppBar,
      @NonNull TextView commentNumber, @NonNull TextView commentAuthorName,
      @NonNull TextView commentPostedAt, @NonNull TextView commentBody,
      @NonNull NicknameFormView nicknameBar, @NonNull EditText message,
      @NonNull TextView previewPreviewText, @NonNull CheckBox imageFormCheck,
      @NonNull LinearLayout imagesArea, @NonNull FrameLayout bottomAppBar,
      @NonNull Button submitButton, @NonNull ProgressBar progressBar) {
    this.root = root;
    this.topAppBar = topAppBar;
    this.commentNumber = commentNumber;
    this.commentAuthorName = commentAuthorName;
    this.commentPostedAt = commentPostedAt;
    this.commentBody = commentBody;
    this.nicknameBar = nicknameBar;
    this.message = message;
    this.previewPreviewText = previewPreviewText;
    this.imageFormCheck = imageFormCheck;
    this.imagesArea = imagesArea;
    this.bottomAppBar = bottomAppBar;
    this.submitButton = submitButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConferenceActivityPostReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.conference_activity_post_reply, null, false));
  }

  @NonNull
  public static ConferenceActivityPostReplyBinding bind(@NonNull View rootView) {
    return new ConferenceActivityPostReplyBinding((LinearLayout) rootView,
        find(rootView, R.id.top_app_bar), find(rootView, R.id.comment_number),
        find(rootView, R.id.comment_author_name), find(rootView, R.id.comment_posted_at),
        find(rootView, R.id.comment_body), find(rootView, R.id.nickname_bar),
        find(rootView, R.id.message), find(rootView, R.id.preview_preview_text),
        find(rootView, R.id.image_form_check), find(rootView, R.id.images_area),
        find(rootView, R.id.bottom_app_bar), find(rootView, R.id.submit_button),
        find(rootView, R.id.progress_bar));
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
