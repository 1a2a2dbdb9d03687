/*
 * Wraps a toggle button in a FrameLayout and exposes it through Checkable, so the checked state is
 * read from and written to the inner button. Setting the state also switches the text between bold
 * and normal, picks one of two color resources resolved with the button's theme, and shows
 * colorView only when checked. The binding is created lazily on first access, which the init block
 * triggers during construction.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import android.widget.Checkable
import android.widget.FrameLayout
import app.binding.ToggleFrameBinding
import com.m3.app.android.R
import com.m3.app.android.feature.setting.push.PushNotificationSettingAction

/**
 * On-Off 切り替えボタンビュー。
 */
class ToggleItemView(
    context: Context,
) : FrameLayout(context, null, 0, 0), Checkable {

    private val bindingLazy = lazy(PushNotificationSettingAction(context, 21, this))

    private val binding: ToggleFrameBinding
        get() = bindingLazy.value

    override fun isChecked(): Boolean {
        return binding.toggleButton.isChecked
    }

    override fun toggle() {
        setChecked(!isChecked)
    }

    override fun setChecked(checked: Boolean) {
        val toggleButton = binding.toggleButton
        toggleButton.isChecked = checked
        toggleButton.setTypeface(null, if (checked) Typeface.BOLD else Typeface.NORMAL)
        toggleButton.setTextColor(
            toggleButton.resources.getColor(
                if (checked) {
                    R.color.button_on_text_color
                } else {
                    R.color.button_off_text_color
                },
                this.binding.toggleButton.context.theme,
            ),
        )
        binding.colorView.visibility = if (checked) {
            VISIBLE
        } else {
            GONE
        }
    }

    /**
     * The same title is used for both states, so the label does not change when toggled.
     */
    fun setTitle(title: String) {
        binding.toggleButton.textOn = title
        binding.toggleButton.textOff = title
    }

    init {
        isClickable = true
        // Sets the inner button directly, so the bold typeface, text color and colorView
        // visibility from setChecked are not applied here.
        binding.toggleButton.isChecked = false
    }
}
