/*
 * Gives the topic posting screen typed access to the views of its layout. inflate creates the tree
 * and passes it to bind, which can also take a tree inflated elsewhere. bind looks the children up
 * by id and passes them to the private constructor, which stores them. The root LinearLayout is
 * reachable both through getRoot and as rootLayout, so code may use either name for the same view.
 */
package com.m3.app.android.feature.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.R;
import com.m3.app.android.feature.common.view.NicknameFormView;

/**
 * Binding of community_activity_post_topic: the toolbar in its app bar, the nickname form, the
 * category spinner, the title and body, the chosen images with the camera and gallery buttons, the
 * alert mail check box and the submit button at the bottom.
 */
public final class CommunityActivityPostTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Has no constructor parameter of its own: the constructor assigns the root to it, so it is
   * always the object getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NicknameFormView nicknameView;

  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final EditText titleEditText;

  @NonNull
  public final EditText bodyEditText;

  @NonNull
  public final LinearLayout imagesView;

  @NonNull
  public final LinearLayout imageButtonsContainer;

  @NonNull
  public final Button cameraButton;

  @NonNull
  public final Button galleryButton;

  @NonNull
  public final CheckBox subscriptionCheckBox;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final Button submitButton;

  /**
   * Takes one argument fewer than the fields it fills, because rootLayout reuses rootView.
   */
  private CommunityActivityPostTopicBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout appBarLayout,
      @NonNull Toolbar toolbar, @NonNull NicknameFormView nicknameView, @NonNull Spinner categorySpinner,
      @NonNull EditText titleEditText, @NonNull EditText bodyEditText, @NonNull LinearLayout imagesView,
      @NonNull LinearLayout imageButtonsContainer, @NonNull Button cameraButton, @NonNull Button galleryButton,
      @NonNull CheckBox subscriptionCheckBox, @NonNull LinearLayout bottomContainer, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.nicknameView = nicknameView;
    this.categorySpinner = categorySpinner;
    this.titleEditText = titleEditText;
    this.bodyEditText = bodyEditText;
    this.imagesView = imagesView;
    this.imageButtonsContainer = imageButtonsContainer;
    this.cameraButton = cameraButton;
    this.galleryButton = galleryButton;
    this.subscriptionCheckBox = subscriptionCheckBox;
    this.bottomContainer = bottomContainer;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityPostTopicBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root receives layout parameters made for it, and the next
    // step decides on attaching. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.community_activity_post_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityPostTopicBinding bind(@NonNull View rootView) {
    // Arguments go by position after the root. Four LinearLayouts (the app bar, images, image
    // buttons and bottom container), two EditTexts and three Buttons share types, so ids swapped
    // within one of these groups compile and bind the wrong views. The root must be a LinearLayout
    // or the cast throws. A view of another class under an id throws ClassCastException, since the
    // lookup's result is cast to the parameter type.
    return new CommunityActivityPostTopicBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.app_bar_layout), rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.nickname_view), rootView.findViewById(R.id.category_spinner),
        rootView.findViewById(R.id.title_edit_text), rootView.findViewById(R.id.body_edit_text),
        rootView.findViewById(R.id.images_view), rootView.findViewById(R.id.image_buttons_container),
        rootView.findViewById(R.id.camera_button), rootView.findViewById(R.id.gallery_button),
        rootView.findViewById(R.id.subscription_check_box), rootView.findViewById(R.id.bottom_container),
        rootView.findViewById(R.id.submit_button));
  }
}
