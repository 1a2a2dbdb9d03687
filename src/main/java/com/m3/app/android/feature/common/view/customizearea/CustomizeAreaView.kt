/*
 * Custom FrameLayout for a customize-area entry with a title, subtitle, icon and two separators.
 * The separator flags come from XML attributes in the two-argument constructor or from
 * showTopSeparatorOnly. bind fills the text, loads the icon, applies the flags and sets the click
 * handler.
 */
package com.m3.app.android.feature.common.view.customizearea

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.R
import com.m3.app.android.feature.common.ext.loadImage
import app.binding.PaneInfoBinding

class CustomizeAreaView : FrameLayout {
    /**
     * No attributes are read, so both separators stay hidden unless showTopSeparatorOnly is
     * called.
     */
    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // A missing attribute defaults to false, and recycle returns the TypedArray once both
        // flags are read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomizeArea)
        showTopSeparator = a.getBoolean(R.styleable.CustomizeArea_showTopSeparator, false)
        showBottomSeparator = a.getBoolean(R.styleable.CustomizeArea_showBottomSeparator, false)
        a.recycle()
    }

    /**
     * Inflated and attached to this view on first use, which is the first call to bind or
     * showTopSeparatorOnly.
     */
    private val binding: PaneInfoBinding by lazy { PaneInfoBinding.inflate(LayoutInflater.from(context), this, true) }

    private var showTopSeparator = false
    private var showBottomSeparator = false

    fun bind(
        ca: CustomizeArea,
        onClick: () -> Unit,
    ) {
        binding.title.text = ca.text
        binding.subtitle.text = ca.serviceInfo

        // 画像の読み込みに失敗した場合は画像を非表示にする
        binding.icon.loadImage(ca.onePointImageUrl) { binding.icon.visibility = GONE }

        // The top flag drives secondaryPane.first and the bottom flag drives primaryPane.first;
        // for example, top=true and bottom=false shows only secondaryPane.first.
        binding.secondaryPane.first.visibility =
            if (showTopSeparator) VISIBLE else GONE
        binding.primaryPane.first.visibility =
            if (showBottomSeparator) VISIBLE else GONE

        // Only taps on the container call onClick.
        binding.container.setOnClickListener { onClick() }
    }

    /**
     * 上部セパレーターのみ表示
     * showTopSeparator=true, showBottomSeparator=falseと同義。
     */
    fun showTopSeparatorOnly() {
        showTopSeparator = true
        showBottomSeparator = false

        // Visibility is set at once, so the change shows without calling bind again.
        binding.secondaryPane.first.visibility =
            if (showTopSeparator) VISIBLE else GONE
        binding.primaryPane.first.visibility =
            if (showBottomSeparator) VISIBLE else GONE
    }
}
