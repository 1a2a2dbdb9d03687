/*
 * Gives a side sheet anchored at the right its positions and gesture rules, read from the fields
 * E, D, G and C of its SideSheetBehavior. Positions decrease as the sheet opens. E serves as both
 * the hidden and the expanded value. getMaxPosition, which is also returned as the collapsed
 * value, lies below E.
 */
package material.sidesheet.edge;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Helper class to hold the right edge specific behavior for a side sheet. */
public final class RightEdgeHelper extends EdgeHelper {

  @NonNull
  public final SideSheetBehavior<? extends View> sheetBehavior;

  public RightEdgeHelper(@NonNull SideSheetBehavior<? extends View> sheetBehavior) {
    this.sheetBehavior = sheetBehavior;
  }

  @Override
  public float computeFraction(int position) {
    // Example: E = 1080, D = 300 and G = 16 give max 764, so position 922 yields (1080 - 922) /
    // (1080 - 764) = 0.5. E maps to 0 and 764 maps to 1.
    float max = sheetBehavior.E;
    float min = getMaxPosition();
    return (max - position) / (max - min);
  }

  @Override
  public int getMaxPosition() {
    // The result is clamped at 0: E = 200 with D = 300 and G = 16 would give -116 and becomes 0.
    return Math.max(0, sheetBehavior.E - sheetBehavior.D - sheetBehavior.G);
  }

  @Override
  public int getHiddenPosition() {
    return sheetBehavior.E;
  }

  @Override
  public int getExpandedPosition() {
    return sheetBehavior.E;
  }

  @Override
  public int getCollapsedPosition() {
    return getMaxPosition();
  }

  @Override
  public <V extends View> int getViewEdge(@NonNull V view) {
    return view.getLeft() - sheetBehavior.G;
  }

  @Override
  public int getParentEdge(@NonNull CoordinatorLayout parent) {
    return parent.getRight();
  }

  @Override
  public int getSwipeDirection() {
    return 0;
  }

  @Override
  public boolean isDraggingOut(float velocityX) {
    return velocityX < 0;
  }

  @Override
  public boolean shouldHide(@NonNull View child) {
    int maxPosition = getMaxPosition();
    int hiddenPosition = getHiddenPosition();
    // With max 764 and hidden 1080 the midpoint is 922, so a left edge beyond 922 hides the sheet.
    return child.getLeft() > (maxPosition + hiddenPosition) / 2;
  }

  @Override
  public boolean isFlinging(float velocityX, float velocityY) {
    if (Math.abs(velocityX) <= Math.abs(velocityY)) {
      return false;
    }
    float xVelocity = Math.abs(velocityX);
    return xVelocity > 500;
  }

  @Override
  public boolean isReleasedPastThreshold(@NonNull View releasedChild, float settleDistance) {
    float sheetEdgeDistance = releasedChild.getRight() + (settleDistance * sheetBehavior.C);
    // Uses the right edge where LeftEdgeHelper uses the left. Any magnitude above 0.5, in either
    // direction, counts as past the threshold.
    return Math.abs(sheetEdgeDistance) > 0.5F;
  }

  @Override
  public int getStartMargin(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams) {
    return marginLayoutParams.rightMargin;
  }

  @Override
  public int getEndMargin(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams) {
    return marginLayoutParams.rightMargin;
  }

  @Override
  public void setMargin(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams, int margin) {
    marginLayoutParams.rightMargin = margin;
  }

  @Override
  public void setMarginForPosition(
      @NonNull ViewGroup.MarginLayoutParams marginLayoutParams, int top, int parentWidth) {
    int sheetRight = sheetBehavior.E;
    if (top <= sheetRight) {
      // Example: E = 1080 and top = 1000 give rightMargin 80. A top above E leaves the margin
      // unchanged.
      marginLayoutParams.rightMargin = sheetRight - top;
    }
  }
}
