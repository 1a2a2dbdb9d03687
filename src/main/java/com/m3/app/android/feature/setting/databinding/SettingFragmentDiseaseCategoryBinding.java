/*
 * Holds the views of the disease-category setting layout so callers reach them through fields
 * instead of looking each one up. bind finds every child by id in the inflated root and throws
 * before construction if any is absent, so every field is non-null once an instance exists.
 */
package com.m3.app.android.feature.setting.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.R;

/** The disease-category setting screen: the category list, its save button and two progress bars. */
public final class SettingFragmentDiseaseCategoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ProgressBar loadingCategoryProgressBar;

  @NonNull
  public final ProgressBar progressBar;

  public SettingFragmentDiseaseCategoryBinding(@NonNull FrameLayout root, @NonNull RecyclerView categoryList, @NonNull Button saveButton, @NonNull ProgressBar loadingCategoryProgressBar, @NonNull ProgressBar progressBar) {
    this.root = root;
    this.categoryList = categoryList;
    this.saveButton = saveButton;
    this.loadingCategoryProgressBar = loadingCategoryProgressBar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return root;
  }

  /** Binds an inflated R.layout.setting_fragment_disease_category; a missing view fails naming its id. */
  @NonNull
  public static SettingFragmentDiseaseCategoryBinding bind(@NonNull View rootView) {
    // The root view must itself be a FrameLayout; otherwise the cast throws ClassCastException.
    return new SettingFragmentDiseaseCategoryBinding((FrameLayout) rootView,
        find(rootView, R.id.categoryList), find(rootView, R.id.saveButton),
        find(rootView, R.id.loadingCategoryProgressBar), find(rootView, R.id.progressBar));
  }

  /**
   * The view type is inferred at each call site, so a view of the wrong type fails with a
   * ClassCastException there.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // The message gives the full resource name of the missing id, so a mismatch between the
      // layout and the binding can be traced at once.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
