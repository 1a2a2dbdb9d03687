/*
 * Writes a computed value into a shared MutableState, with kind choosing the input type. Kind 0
 * takes an ImageState and stores the image's width-to-height ratio. Any other kind takes a p_2 and
 * stores SizeConverter.toLayoutSize(p.b()). The same state therefore holds a Float or a size,
 * depending on which kind the caller passes.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.p_2
import app.article.view.ImageState
import units.SizeConverter
import kotlin.Unit
import kotlin.math.abs

/**
 * 画像の縦横比、またはレイアウトのサイズを状態に反映する
 */
internal class ProgressBarLambda(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val imageState = p1 as ImageState
                updatePlaceholderState(imageState, state)
            }

            else -> {
                val p = p1 as p_2
                val size = SizeConverter.toLayoutSize(p.b())
                state.value = size
            }
        }
    }
}

/**
 * Loading and Empty keep the stored value, so a ratio from an earlier Success survives a reload.
 */
private fun updatePlaceholderState(newState: ImageState, placeholderState: MutableState<Any?>) {
    val ratio = when (newState) {
        is ImageState.Loading, ImageState.Empty -> placeholderState.value as Float?
        is ImageState.Success -> {
            val painter = newState.painter
            // For example, a 400x200 intrinsic size gives 2.0.
            painter.intrinsicSize().width / painter.intrinsicSize().height
        }
    }
    // Null on either side counts as 0. A write happens only on a change above 0.001, so 1.5 to
    // 1.5004 is skipped.
    val currentRatio = placeholderState.value as Float?
    if (abs((currentRatio ?: 0f) - (ratio ?: 0f)) > 0.001f) {
        placeholderState.value = ratio
    }
}
