/*
 * Vertical pager that ignores touch. By reflection, the constructor replaces the superclass's
 * field D with a FixedDurationScroller. Both touch handlers return false without calling the
 * superclass, so the pager does not react to drags itself.
 */
package com.m3.app.android.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class NonSwipeableVerticalViewPager extends vj.a_2 {
    public NonSwipeableVerticalViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        try {
            // Swap the pager's private scroller for one with a fixed duration
            Field declaredField = vj.a_2.class.getDeclaredField("D");
            declaredField.setAccessible(true);
            declaredField.set(this, new FixedDurationScroller(getContext()));
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Both startScroll overloads pass 1000 ms whatever is requested; for example, a request for
     * 250 ms still animates for 1000 ms, and the four-argument form also gets 1000 ms.
     */
    public static class FixedDurationScroller extends Scroller {
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, 1000);
        }

        public FixedDurationScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, 1000);
        }
    }
}
