/*
 * A FrameLayout that gives a GravitySwitchListener every change to its own layout, and exposes a
 * public constant DEFAULT_GRAVITY of 0.
 */
package com.m3.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import xi.GravitySwitchListener;

public class SwitchGravityLayout extends FrameLayout {

    public static final int DEFAULT_GRAVITY;

    static {
        DEFAULT_GRAVITY = 0;
    }

    public SwitchGravityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnLayoutChangeListener(new GravitySwitchListener(this));
    }

}
