package com.m3.app.android.feature.conference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.R;
import com.m3.app.android.feature.common.view.NicknameFormView;

/** The conference post-topic screen (R.layout.conference_activity_post_topic). */
public final class ConferenceActivityPostTopicBinding implements ViewBinding {
  @NonNull public final LinearLayout root;
  @NonNull public final Toolbar toolbar;
  @NonNull public final NicknameFormView nicknameBar;
  @NonNull public final EditText titleEditText;
  @NonNull public final Spinner diseaseSpinner;
  @NonNull public final RadioGroup questionTypeGroup;
  @NonNull public final EditText message;
  @NonNull public final CheckBox subscriptionCheck;
  @NonNull public final CheckBox imageFormCheck;
  @NonNull public final LinearLayout imagesArea;
  @NonNull public final TextView sendError;
  @NonNull public final FrameLayout bottomAppBar;
  @NonNull public final Button submitButton;
  @NonNull public final ProgressBar progressBar;

  public ConferenceActivityPostTopicBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar,
      @NonNull NicknameFormView nicknameBar, @NonNull EditText titleEditText,
      @NonNull Spinner diseaseSpinner, @NonNull RadioGroup questionTypeGroup,
      @NonNull EditText message, @NonNull CheckBox subscriptionCheck,
      @NonNull CheckBox imageFormCheck, @NonNull LinearLayout imagesArea, @NonNull TextView sendError,
      @NonNull FrameLayout bottomAppBar, @NonNull Button submitButton,
      @NonNull ProgressBar progressBar) {
    this.root = root;
    this.toolbar = toolbar;
    this.nicknameBar = nicknameBar;
    this.titleEditText = titleEditText;
    this.diseaseSpinner = diseaseSpinner;
    this.questionTypeGroup = questionTypeGroup;
    this.message = message;
    this.subscriptionCheck = subscriptionCheck;
    this.imageFormCheck = imageFormCheck;
    this.imagesArea = imagesArea;
    this.sendError = sendError;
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
  public static ConferenceActivityPostTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.conference_activity_post_topic, null, false));
  }

  @NonNull
  public static ConferenceActivityPostTopicBinding bind(@NonNull View rootView) {
    return new ConferenceActivityPostTopicBinding((LinearLayout) rootView,
        find(rootView, R.id.toolbar), find(rootView, R.id.nickname_bar),
        find(rootView, R.id.title_edit_text), find(rootView, R.id.disease_spinner),
        find(rootView, R.id.question_type_group), find(rootView, R.id.message),
        find(rootView, R.id.subscription_check), find(rootView, R.id.image_form_check),
        find(rootView, R.id.images_area), find(rootView, R.id.send_error), find(rootView, R.id.bottom_app_bar),
        find(rootView, R.id.submit_button), find(rootView, R.id.progress_bar));
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
