/*
 * A checkable tab that inflates a title toggle and a color bar, and hands all checked state to the
 * title view. Styling comes from the default style attribute and style resource. The attribute set
 * is passed as null, so values come only from those two.
 */
package com.m3.app.android.feature.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.FrameLayout
import com.m3.app.android.R
import com.m3.app.android.common.databinding.TabBinding

class TabView : FrameLayout, Checkable {
    /**
     * Inflation happens lazily on first access, which is the constructor's first line using
     * binding. The layout is attached to this view.
     */
    private val binding: TabBinding by lazy {
        TabBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context) {
        this.isClickable = true

        binding.titleView.isChecked = false

        context.obtainStyledAttributes(
            null,
            R.styleable.TabView,
            defStyleAttr,
            defStyleRes
        ).apply {
            // The same text is used for on and off, so the label stays the same when the checked
            // state changes.
            getString(R.styleable.TabView_android_text).let { text ->
                binding.titleView.textOn = text
                binding.titleView.textOff = text
            }
            binding.titleView.setTextColor(
                getColorStateList(R.styleable.TabView_android_textColor)
            )
            binding.titleView.background = getDrawable(R.styleable.TabView_android_background)
            // A missing color attribute falls back to 0, which is fully transparent.
            binding.colorView.setBackgroundColor(
                getColor(R.styleable.TabView_tabColorBarColor, 0)
            )
            // The TypedArray must not be read after recycle.
            recycle()
        }
    }

    /**
     * No separate flag is kept, so the title view is the single source of the checked state.
     */
    override fun isChecked(): Boolean = binding.titleView.isChecked

    override fun setChecked(checked: Boolean) {
        binding.titleView.isChecked = checked
    }

    override fun toggle() {
        binding.titleView.toggle()
    }
}
