/*
 * Builds a list row with one button labelled name, styled by the highlighted flag, that calls
 * onClick when tapped. The row id is the item's hashCode widened to Long, or 0 when item is null.
 * equals and hashCode are delegated to KeyedValue, and keys() here holds only name and
 * highlighted, not item or onClick.
 */
package app.listitem

import android.content.res.Resources
import android.view.View
import app.binding.ButtonLayoutBinding
import app.list.BaseListItem
import com.m3.app.android.R
import com.m3.app.android.util.KeyedValue
import java.io.Serializable

class ButtonItem<T : Serializable>(
    item: T?,
    val name: String,
    val highlighted: Boolean,
    val onClick: () -> Unit,
) : BaseListItem<ButtonLayoutBinding>(item?.hashCode()?.toLong() ?: 0L), KeyedValue {

    override fun getLayoutId(): Int {
        return R.layout.list_item_button_layout
    }

    override fun keys() = arrayOf<Any?>(name, highlighted)

    override fun bindView(viewBinding: ButtonLayoutBinding) {
        val context = viewBinding.root.context

        viewBinding.button.apply {
            text = name
            setBackgroundResource(
                if (highlighted) {
                    R.drawable.button_common_solid
                } else {
                    // Resources.ID_NULL is 0, which clears the background, so a view last bound as
                    // highlighted does not keep the solid drawable.
                    Resources.ID_NULL
                }
            )
            setTextColor(
                context.getColor(
                    if (highlighted) {
                        R.color.common_white
                    } else {
                        R.color.common_primary
                    }
                )
            )
            setOnClickListener {
                onClick()
            }
        }
    }

    override fun createBinding(view: View): ButtonLayoutBinding {
        return ButtonLayoutBinding.bind(view).also {
            // This is set once when the binding is created, so the button stays clipped to its
            // outline on every later bind.
            it.button.clipToOutline = true
        }
    }

    override fun equals(other: Any?): Boolean = KeyedValue.Companion.isContentEqual(this, other)

    override fun hashCode(): Int = KeyedValue.Companion.contentHashCode(this)
}
