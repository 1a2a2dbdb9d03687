package com.m3.app.android.feature.conference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.R;

/** The conference report screen (R.layout.conference_activity_report_complaint). */
public final class ConferenceActivityReportComplaintBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final EditText detailEditText;

  @NonNull
  public final Button submitButton;

  public ConferenceActivityReportComplaintBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull Spinner spinner, @NonNull EditText detailEditText, @NonNull Button submitButton) {
    this.root = root;
    this.toolbar = toolbar;
    this.spinner = spinner;
    this.detailEditText = detailEditText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConferenceActivityReportComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.conference_activity_report_complaint, null, false));
  }

  @NonNull
  public static ConferenceActivityReportComplaintBinding bind(@NonNull View rootView) {
    return new ConferenceActivityReportComplaintBinding((LinearLayout) rootView, find(rootView, R.id.toolbar),
        find(rootView, R.id.spinner), find(rootView, R.id.detailEditText), find(rootView, R.id.submitButton));
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
