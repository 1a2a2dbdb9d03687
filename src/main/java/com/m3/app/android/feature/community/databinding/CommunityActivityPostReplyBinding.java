/*
 * Gives the reply posting screen typed access to the views of its layout. inflate creates the view
 * tree and passes it to bind. bind looks up each child under the root by id and hands it to the
 * private constructor, which keeps it. bind can also be called on a tree that was inflated
 * elsewhere, and the binding holds nothing but these view references.
 */
package com.m3.app.android.feature.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.R;

/**
 * Binding of community_activity_post_reply: the toolbar with its cancel and submit buttons, the
 * nickname button, the reply text, the attached images with their remove button, the attach button
 * and the alert mail switch.
 */
public final class CommunityActivityPostReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button nicknameButton;

  @NonNull
  public final EditText bodyEditText;

  @NonNull
  public final LinearLayout imageGroup;

  @NonNull
  public final LinearLayout attachedImagesView;

  @NonNull
  public final Button removeImageButton;

  @NonNull
  public final Button attachButton;

  @NonNull
  public final SwitchCompat switchToggle;

  private CommunityActivityPostReplyBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull Button cancelButton, @NonNull Button submitButton, @NonNull Button nicknameButton,
      @NonNull EditText bodyEditText, @NonNull LinearLayout imageGroup, @NonNull LinearLayout attachedImagesView,
      @NonNull Button removeImageButton, @NonNull Button attachButton, @NonNull SwitchCompat switchToggle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
    this.nicknameButton = nicknameButton;
    this.bodyEditText = bodyEditText;
    this.imageGroup = imageGroup;
    this.attachedImagesView = attachedImagesView;
    this.removeImageButton = removeImageButton;
    this.attachButton = attachButton;
    this.switchToggle = switchToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityPostReplyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it, while the
    // attachToParent branch does the adding. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.community_activity_post_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityPostReplyBinding bind(@NonNull View rootView) {
    // Arguments go in constructor order. Five parameters are Buttons and two are LinearLayouts, so
    // swapping ids among cancel_button, submit_button, nickname_button, remove_image_button and
    // attach_button, or between image_group and attached_images_view, still compiles but binds the
    // wrong view. The root must be a LinearLayout or the cast throws, and a view of another class
    // under an id throws ClassCastException.
    return new CommunityActivityPostReplyBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.cancel_button),
        rootView.findViewById(R.id.submit_button), rootView.findViewById(R.id.nickname_button),
        rootView.findViewById(R.id.body_edit_text), rootView.findViewById(R.id.image_group),
        rootView.findViewById(R.id.attached_images_view), rootView.findViewById(R.id.remove_image_button),
        rootView.findViewById(R.id.attach_button), rootView.findViewById(R.id.switch_toggle));
  }
}
