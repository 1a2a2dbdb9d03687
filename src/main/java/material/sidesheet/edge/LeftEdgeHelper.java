/*
 * Gives a side sheet anchored at the left its positions and gesture rules, read from the fields D,
 * E, F, G and C of the SideSheetBehavior it is built with. Positions run from a negative hidden
 * value up to the max, and computeFraction maps a position onto that range. shouldHide and
 * isReleasedPastThreshold judge a released view against the same positions.
 */
package material.sidesheet.edge;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Helper class to hold the left edge specific behavior for a side sheet. */
public final class LeftEdgeHelper extends EdgeHelper {

  @NonNull
  public final SideSheetBehavior<? extends View> sheetBehavior;

  public LeftEdgeHelper(@NonNull SideSheetBehavior<? extends View> sheetBehavior) {
    this.sheetBehavior = sheetBehavior;
  }

  @Override
  public float computeFraction(int position) {
    // Example: with F = 0, G = 16 and D = 300, max is 16 and hidden is -316, so position -150
    // gives (-150 + 316) / (16 + 316) = 0.5. The hidden position maps to 0 and max maps to 1.
    float max = getMaxPosition();
    float min = getHiddenPosition();
    return (position - min) / (max - min);
  }

  @Override
  public int getMaxPosition() {
    // The result is clamped so it is never negative: F + G = -20 yields 0.
    return Math.max(0, sheetBehavior.F + sheetBehavior.G);
  }

  @Override
  public int getHiddenPosition() {
    return -sheetBehavior.D - sheetBehavior.G;
  }

  @Override
  public int getExpandedPosition() {
    return sheetBehavior.G;
  }

  @Override
  public int getCollapsedPosition() {
    return -sheetBehavior.D;
  }

  @Override
  public <V extends View> int getViewEdge(@NonNull V view) {
    return view.getRight() + sheetBehavior.G;
  }

  @Override
  public int getParentEdge(@NonNull CoordinatorLayout parent) {
    return parent.getLeft();
  }

  @Override
  public int getSwipeDirection() {
    return 1;
  }

  @Override
  public boolean isDraggingOut(float velocityX) {
    return velocityX > 0;
  }

  @Override
  public boolean shouldHide(@NonNull View child) {
    int maxPosition = getMaxPosition();
    int hiddenPosition = getHiddenPosition();
    // Uses integer division. With max 16 and hidden -316 the bound is 166, so the sheet hides when
    // its right edge is below 166.
    return child.getRight() < (maxPosition - hiddenPosition) / 2;
  }

  @Override
  public boolean isFlinging(float velocityX, float velocityY) {
    // Horizontal speed must exceed vertical speed and 500: vx 600 with vy 700 is not a fling,
    // while vx 600 with vy 100 is.
    if (Math.abs(velocityX) <= Math.abs(velocityY)) {
      return false;
    }
    float xVelocity = Math.abs(velocityX);
    return xVelocity > 500;
  }

  @Override
  public boolean isReleasedPastThreshold(@NonNull View releasedChild, float settleDistance) {
    float sheetEdgeDistance = releasedChild.getLeft() + (settleDistance * sheetBehavior.C);
    // This is true unless getLeft() plus settleDistance times C lies within 0.5 of zero. For
    // example, a left of -200 with settleDistance 0 gives 200, which is past the threshold.
    return Math.abs(sheetEdgeDistance) > 0.5F;
  }

  @Override
  public int getStartMargin(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams) {
    return marginLayoutParams.leftMargin;
  }

  @Override
  public int getEndMargin(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams) {
    return marginLayoutParams.leftMargin;
  }

  @Override
  public void setMargin(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams, int margin) {
    marginLayoutParams.leftMargin = margin;
  }

  @Override
  public void setMarginForPosition(
      @NonNull ViewGroup.MarginLayoutParams marginLayoutParams, int top, int parentWidth) {
    // leftMargin changes only when top is at most E; otherwise the existing margin is kept.
    if (top <= sheetBehavior.E) {
      marginLayoutParams.leftMargin = parentWidth;
    }
  }
}
