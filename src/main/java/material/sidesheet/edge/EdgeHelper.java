package material.sidesheet.edge;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Helper class to hold the edge specific behavior for a side sheet. */
public abstract class EdgeHelper {

  /** Computes the animation fraction from the given sheet translation position. */
  public abstract float computeFraction(int position);

  /** Returns the max value for the sheet's translation position. */
  public abstract int getMaxPosition();

  /** Returns the hidden value for the sheet's translation position. */
  public abstract int getHiddenPosition();

  /** Returns the expanded value for the sheet's translation position. */
  public abstract int getExpandedPosition();

  /** Returns the collapsed value for the sheet's translation position. */
  public abstract int getCollapsedPosition();

  /** Returns the position of the view's outer edge. */
  public abstract <V extends View> int getViewEdge(@NonNull V view);

  /** Returns the parent's edge. */
  public abstract int getParentEdge(@NonNull CoordinatorLayout parent);

  /** Returns the view's swipe direction. */
  public abstract int getSwipeDirection();

  /** Returns whether the view is dragging out. */
  public abstract boolean isDraggingOut(float velocityX);

  /** Returns whether the view should be hidden based on the position of its edge. */
  public abstract boolean shouldHide(@NonNull View view);

  /** Returns whether the view is being flinged. */
  public abstract boolean isFlinging(float velocityX, float velocityY);

  /** Returns whether the view is released past threshold. */
  public abstract boolean isReleasedPastThreshold(@NonNull View view, float settleDistance);

  /** Returns the margin on this helper's edge for the given margin layout params. */
  public abstract int getStartMargin(@NonNull ViewGroup.MarginLayoutParams params);

  /** Returns the margin on this helper's edge for the given margin layout params. */
  public abstract int getEndMargin(@NonNull ViewGroup.MarginLayoutParams params);

  /** Sets the edge margin for the given margin layout params. */
  public abstract void setMargin(@NonNull ViewGroup.MarginLayoutParams params, int margin);

  /** Sets the edge margin for the given margin layout params and position. */
  public abstract void setMarginForPosition(
      @NonNull ViewGroup.MarginLayoutParams params, int position, int sheetParentWidth);
}
