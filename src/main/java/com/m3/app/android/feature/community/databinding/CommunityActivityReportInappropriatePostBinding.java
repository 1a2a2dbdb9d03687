/*
 * Gives the screen for reporting an inappropriate post typed access to its views. inflate creates
 * the layout and passes it to bind, which finds each child by id and hands it to the private
 * constructor. bind also works on a tree inflated elsewhere.
 */
package com.m3.app.android.feature.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.feature.community.R;

/**
 * Binding of community_activity_report_inappropriate_post: the toolbar, the reason spinner, the
 * explanation field and the send button.
 */
public final class CommunityActivityReportInappropriatePostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Spinner typeSpinner;

  @NonNull
  public final EditText detailEditText;

  @NonNull
  public final Button saveButton;

  private CommunityActivityReportInappropriatePostBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull Spinner typeSpinner, @NonNull EditText detailEditText, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.typeSpinner = typeSpinner;
    this.detailEditText = detailEditText;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityReportInappropriatePostBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the root gets layout parameters made for it, and the branch below
    // does the adding. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.community_activity_report_inappropriate_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityReportInappropriatePostBinding bind(@NonNull View rootView) {
    // After the root, each id maps to a parameter of a different type, so an id that points at a
    // view of another class throws ClassCastException here instead of binding the wrong view. The
    // root must be a LinearLayout.
    return new CommunityActivityReportInappropriatePostBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.type_spinner),
        rootView.findViewById(R.id.detail_edit_text), rootView.findViewById(R.id.save_button));
  }
}
