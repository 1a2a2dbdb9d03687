/*
 * Invoking this lambda hides the bound study-drugs item's thumbnail view by setting it GONE, then
 * returns true.
 */
package com.m3.app.android.feature.top.item.chiken

import androidx.core.view.isGone
import databinding.ChikenTopStudyDrugsItemBinding

class ChikenTopStudyDrugsItemBindLambda(private val viewBinding: ChikenTopStudyDrugsItemBinding) : () -> Boolean {
    override operator fun invoke(): Boolean = with(viewBinding.thumbnailView) {
        isGone = true
        true
    }
}
