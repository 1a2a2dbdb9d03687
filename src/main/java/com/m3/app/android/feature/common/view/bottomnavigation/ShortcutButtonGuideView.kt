/*
 * A view that measures as a square whose side is the height from the parent's measure spec.
 */
package com.m3.app.android.feature.common.view.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import android.view.View

class ShortcutButtonGuideView(
    context: Context, attributeSet: AttributeSet?
) : View(context, attributeSet, 0, 0) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the size is kept and the mode is dropped, so an AT_MOST 48 height gives exactly 48
        // by 48, whatever the width spec.
        val size = MeasureSpec.getSize(heightMeasureSpec)
        val measureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        super.onMeasure(measureSpec, measureSpec)
    }
}
