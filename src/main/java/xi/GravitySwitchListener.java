package xi;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.m3.app.android.view.SwitchGravityLayout;

/**
 * Switches the gravity of the layout's children after each layout: a child that fits in the
 * layout's width is centred horizontally, a wider one takes {@link SwitchGravityLayout#DEFAULT_GRAVITY}
 * so that its start stays in view.
 */
public class GravitySwitchListener implements View.OnLayoutChangeListener {

    private final SwitchGravityLayout layout;

    public GravitySwitchListener(SwitchGravityLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = layout.getWidth() - layout.getPaddingLeft() - layout.getPaddingRight();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (!(params instanceof FrameLayout.LayoutParams)) {
                continue;
            }
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
            int gravity = child.getMeasuredWidth() <= width
                    ? Gravity.CENTER_HORIZONTAL
                    : SwitchGravityLayout.DEFAULT_GRAVITY;
            // Only a change of gravity lays the child out again, so a settled layout stays as it is.
            if (frameParams.gravity != gravity) {
                frameParams.gravity = gravity;
                child.post(() -> child.setLayoutParams(frameParams));
            }
        }
    }
}
