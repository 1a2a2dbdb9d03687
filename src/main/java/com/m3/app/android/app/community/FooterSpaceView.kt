/*
 * Provides a frame that starts out matching its parent, then resizes its height on every global
 * layout and scroll change. The new height is its first measured height minus its y position. Once
 * that height reaches minimumHeight, both tree listeners are removed and the height stays fixed.
 * resetHeight only sets the height to minimumHeight.
 */
package com.m3.app.android.app.community

import android.content.Context
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

internal class FooterSpaceView(context: Context): FrameLayout(context) {

    /**
     * -1 means no height has been captured yet, and the first calculateHeight call stores the
     * height measured at that point.
     */
    private var originalHeight: Int = -1

    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener(::calculateHeight)
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener(::calculateHeight)

    init {
        this.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )

        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    // 元の高さからスクロール位置を引いた高さを、最小高さ以上・現在の高さ以下に収める
    // 最小高さに達したらリスナーを外す
    private fun calculateHeight() {
        if (originalHeight == -1) {
            originalHeight = height
        }

        // For example, originalHeight 800 and y 300 give 500. With minimumHeight 100 and a current
        // height of 800 the result is 500. A later y of 200 gives 600 but is capped at 500, so the
        // height never grows back.
        val calculatedHeight = originalHeight - y.toInt()
        val minimumHeight = minimumHeight
        val currentHeight = currentLayoutHeight()
        var visibleHeight = Math.max(calculatedHeight, minimumHeight)
        visibleHeight = Math.min(visibleHeight, currentHeight)

        val finalHeight = visibleHeight

        val updated = layoutParams
        updated.height = finalHeight

        this.layoutParams = updated
        // The listeners are removed only when the clamped result equals minimumHeight exactly.
        if (finalHeight == minimumHeight) {
            viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        }
    }

    private fun currentLayoutHeight(): Int {
        val height = this.layoutParams.height
        // While the height is still MATCH_PARENT, the captured originalHeight is used as the upper
        // cap.
        return if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
            originalHeight
        } else {
            height
        }
    }

    fun resetHeight() {
        val updated = this.layoutParams
        updated.height = this.minimumHeight
        this.layoutParams = updated
    }

}
