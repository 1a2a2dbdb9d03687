/*
 * A ScrollView that passes each scroll change, after the platform's own handling, to an optional
 * callback with the new and previous horizontal and vertical offsets.
 */
package com.m3.app.android.feature.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class ObservableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ScrollView(context, attrs, defStyleAttr, 0) {

    var onScrollChangedListener: ((Int, Int, Int, Int) -> Unit)? = null

    override fun onScrollChanged(
        l: Int,
        t: Int,
        oldl: Int,
        oldt: Int,
    ) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangedListener?.invoke(l, t, oldl, oldt)
    }
}
