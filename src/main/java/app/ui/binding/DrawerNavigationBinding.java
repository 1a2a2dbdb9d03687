/*
 * Binds a drawer navigation layout whose root is a LinearLayout. The bind method searches the
 * inflated tree for twenty-one child views, each by a fixed resource id, and passes the root plus
 * every found view to the constructor, which stores them in final fields. Callers then read the
 * views straight from those fields after a single bind call. Any null lookup aborts with a
 * NullPointerException naming that resource, so in a binding returned by bind, each child field
 * holds a non-null view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.m3.app.android.feature.common.view.ObservableScrollView;
import com.m3.app.android.feature.common.view.customizearea.CustomizeAreaView;

import app.common.CommonUtils;
import androidx.viewbinding.ViewBinding;

public final class DrawerNavigationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final CustomizeAreaView customizeArea;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout leftPanelLayout;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final LinearLayout rightPanelLayout;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final LinearLayout scrollContentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  /**
   * The parameter order follows the field order and the order in which bind looks the views up.
   * Many parameters share a type (ten TextViews, and eight LinearLayouts besides the root), so
   * swapping two same-typed arguments compiles but attaches the views to the wrong fields.
   */
  public DrawerNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull LinearLayout contentLayout,
      @NonNull TextView actionText, @NonNull TextView badgeText,
      @NonNull TextView captionText, @NonNull FrameLayout frameContainer,
      @NonNull CustomizeAreaView customizeArea, @NonNull TextView descriptionText,
      @NonNull TextView priceText, @NonNull LinearLayout footerLayout,
      @NonNull TextView footerText, @NonNull LinearLayout headerLayout,
      @NonNull TextView subtitleText, @NonNull LinearLayout leftPanelLayout,
      @NonNull LinearLayout optionsLayout, @NonNull LinearLayout rightPanelLayout,
      @NonNull TextView summaryText, @NonNull ObservableScrollView scrollView,
      @NonNull LinearLayout scrollContentLayout, @NonNull TextView titleText,
      @NonNull TextView totalText) {
    // This is plain assignment with no null checks, so a caller that uses this constructor
    // directly instead of bind must supply non-null views itself.
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.contentLayout = contentLayout;
    this.actionText = actionText;
    this.badgeText = badgeText;
    this.captionText = captionText;
    this.frameContainer = frameContainer;
    this.customizeArea = customizeArea;
    this.descriptionText = descriptionText;
    this.priceText = priceText;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.headerLayout = headerLayout;
    this.subtitleText = subtitleText;
    this.leftPanelLayout = leftPanelLayout;
    this.optionsLayout = optionsLayout;
    this.rightPanelLayout = rightPanelLayout;
    this.summaryText = summaryText;
    this.scrollView = scrollView;
    this.scrollContentLayout = scrollContentLayout;
    this.titleText = titleText;
    this.totalText = totalText;
  }

  /**
   * Takes an already inflated root and creates no views itself, so every child must already exist
   * in that tree when this is called.
   */
  @NonNull
  public static DrawerNavigationBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each lookup sets id first and, on null, breaks out of this labeled block, which skips the
    // return and lands on the throw with id naming the failed view. The ids are checked in
    // ascending order, from 2131230769 to 2131231466, so when several views are missing only the
    // earliest is reported. For example, if both the footer text and the title are missing, only
    // 2131231116 is named.
    missingId: {
      id = 2131230769;
      LinearLayout actionLayout = CommonUtils.findViewByIdRecursive(2131230769, rootView);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131230791;
      LinearLayout contentLayout = CommonUtils.findViewByIdRecursive(2131230791, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131230792;
      TextView actionText = CommonUtils.findViewByIdRecursive(2131230792, rootView);
      if (actionText == null) {
        break missingId;
      }

      id = 2131230810;
      TextView badgeText = CommonUtils.findViewByIdRecursive(2131230810, rootView);
      if (badgeText == null) {
        break missingId;
      }

      id = 2131230922;
      TextView captionText = CommonUtils.findViewByIdRecursive(2131230922, rootView);
      if (captionText == null) {
        break missingId;
      }

      id = 2131230939;
      FrameLayout frameContainer = CommonUtils.findViewByIdRecursive(2131230939, rootView);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131230940;
      CustomizeAreaView customizeArea = CommonUtils.findViewByIdRecursive(2131230940, rootView);
      if (customizeArea == null) {
        break missingId;
      }

      id = 2131230970;
      TextView descriptionText = CommonUtils.findViewByIdRecursive(2131230970, rootView);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131231112;
      TextView priceText = CommonUtils.findViewByIdRecursive(2131231112, rootView);
      if (priceText == null) {
        break missingId;
      }

      id = 2131231115;
      LinearLayout footerLayout = CommonUtils.findViewByIdRecursive(2131231115, rootView);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131231116;
      TextView footerText = CommonUtils.findViewByIdRecursive(2131231116, rootView);
      if (footerText == null) {
        break missingId;
      }

      id = 2131231118;
      LinearLayout headerLayout = CommonUtils.findViewByIdRecursive(2131231118, rootView);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131231120;
      TextView subtitleText = CommonUtils.findViewByIdRecursive(2131231120, rootView);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131231122;
      LinearLayout leftPanelLayout = CommonUtils.findViewByIdRecursive(2131231122, rootView);
      if (leftPanelLayout == null) {
        break missingId;
      }

      id = 2131231123;
      LinearLayout optionsLayout = CommonUtils.findViewByIdRecursive(2131231123, rootView);
      if (optionsLayout == null) {
        break missingId;
      }

      id = 2131231124;
      LinearLayout rightPanelLayout = CommonUtils.findViewByIdRecursive(2131231124, rootView);
      if (rightPanelLayout == null) {
        break missingId;
      }

      id = 2131231277;
      TextView summaryText = CommonUtils.findViewByIdRecursive(2131231277, rootView);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131231326;
      ObservableScrollView scrollView = CommonUtils.findViewByIdRecursive(2131231326, rootView);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131231327;
      LinearLayout scrollContentLayout = CommonUtils.findViewByIdRecursive(2131231327, rootView);
      if (scrollContentLayout == null) {
        break missingId;
      }

      id = 2131231443;
      TextView titleText = CommonUtils.findViewByIdRecursive(2131231443, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231466;
      TextView totalText = CommonUtils.findViewByIdRecursive(2131231466, rootView);
      if (totalText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all twenty-one lookups have succeeded. A
      // root of another type therefore throws a ClassCastException instead of the missing-view
      // error, and only when every child was found.
      return new DrawerNavigationBinding((LinearLayout) rootView, actionLayout, contentLayout,
          actionText, badgeText, captionText, frameContainer, customizeArea, descriptionText,
          priceText, footerLayout, footerText, headerLayout, subtitleText, leftPanelLayout,
          optionsLayout, rightPanelLayout, summaryText, scrollView, scrollContentLayout, titleText,
          totalText);
    }
    // getResourceName turns the numeric id of the failed lookup into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same object that was passed to bind as the root, now typed through its
   * LinearLayout field.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
