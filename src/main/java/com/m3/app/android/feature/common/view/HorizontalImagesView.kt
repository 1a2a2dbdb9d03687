/*
 * A horizontally scrolling strip whose only direct child is a gray, horizontal LinearLayout;
 * callers put images into imageContainer, not into the scroll view itself.
 */
package com.m3.app.android.feature.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

class HorizontalImagesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr, 0) {

    /**
     * Exposed for callers to fill; both dimensions wrap content, so the strip grows with its items
     * and scrolls when wider than the view.
     */
    val imageContainer = LinearLayout(context).apply {
        setBackgroundColor(context.getColor(R.color.gray500))
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        orientation = LinearLayout.HORIZONTAL
    }

    init {
        addView(imageContainer)
    }
}
