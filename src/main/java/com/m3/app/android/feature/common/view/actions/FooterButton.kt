/*
 * A footer button that inflates a label and a badge. It reads a label text and an optional icon
 * from its XML attributes. The icon is tinted with the footer icon color and placed above the
 * label. After creation, callers change the label and the badge visibility through its two
 * setters.
 */
package com.m3.app.android.feature.common.view.actions

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.m3.app.android.R
import com.m3.app.android.common.databinding.ButtonFooterBinding
import widget.BaseFooterButton

class FooterButton : BaseFooterButton {
    private val binding: ButtonFooterBinding by lazy {
        ButtonFooterBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0, 0) {
        // This array must be recycled once both values are read, which happens at the end of the
        // constructor.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.FooterButton
        )
        // Indices: 1 = label text, 0 = icon drawable
        binding.labelView.text = typedArray.getText(1)

        // With no icon attribute, this yields null, and both the tint and the compound drawable
        // are skipped.
        typedArray.getDrawable(0)
            ?.let { drawable ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // BlendModeColorFilter needs API 29. SRC_IN keeps the icon's alpha shape and
                    // fills it with the tint color.
                    drawable.colorFilter = BlendModeColorFilter(
                        context.getColor(R.color.footer_icon),
                        BlendMode.SRC_IN
                    )
                } else {
                    @Suppress("DEPRECATION")
                    drawable.setColorFilter(
                        context.getColor(R.color.footer_icon),
                        PorterDuff.Mode.SRC_IN
                    )
                }
                // The second slot is the top, so the icon sits above the label text at its
                // intrinsic size.
                binding.labelView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    drawable,
                    null,
                    null
                )
            }
        typedArray.recycle()
    }

    fun setBadgeVisible(visible: Boolean) {
        // isVisible false sets GONE, so a hidden badge takes no layout space.
        binding.badgeView.isVisible = visible
    }

    fun setLabelText(labelText: CharSequence?) {
        binding.labelView.text = labelText
    }
}
