/*
 * Builds a list row for a CustomizeArea that shows its text, service info and image and calls
 * onClick when tapped. The constructor arguments set the bottom border, background, elevation,
 * bottom margin and end padding. The row id comes from the area's group id. equals and hashCode go
 * through KeyedValue, and keys() holds the shown fields plus the styling values.
 */
package app.listitem

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding.CustomizeAreaBinding
import app.list.BaseListItem
import com.m3.app.android.R
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.ext.loadImage
import com.m3.app.android.util.KeyedValue
import kotlin.math.roundToInt

class CustomizeAreaItem(
    val customizeArea: CustomizeArea,
    val showBottomBorder: Boolean,
    val backgroundColor: Int? = null,
    val elevation: Float? = null,
    val marginBottom: Int? = null,
    val hasEndPadding: Boolean = false,
    val onClick: () -> Unit,
) : BaseListItem<CustomizeAreaBinding>(customizeArea.groupId.value.toLong()), KeyedValue {

    /**
     * This is always true, so start padding is applied on every bind.
     */
    val hasStartPadding = true

    override fun getLayoutId(): Int {
        return R.layout.list_item_customize_area
    }

    override fun keys() = arrayOf<Any?>(
        customizeArea.serviceInfo,
        customizeArea.text,
        customizeArea.onePointImageUrl,
        false,
        showBottomBorder,
        backgroundColor,
        elevation,
        hasStartPadding,
        hasEndPadding,
    )

    override fun bindView(viewBinding: CustomizeAreaBinding) {
        val context = viewBinding.root.context
        val containerView = viewBinding.container

        // The padding is 10dp converted to pixels and rounded, so at density 2.75 it is 27.5,
        // which rounds to 28.
        val startPadding = if (hasStartPadding) {
            (10 * context.resources.displayMetrics.density).roundToInt()
        } else {
            0
        }
        val endPadding = if (hasEndPadding) {
            (10 * context.resources.displayMetrics.density).roundToInt()
        } else {
            0
        }
        // Only the horizontal padding changes, and top and bottom keep the values the layout
        // already has.
        containerView.setPaddingRelative(
            startPadding,
            containerView.paddingTop,
            endPadding,
            containerView.paddingBottom,
        )

        viewBinding.textView.text = customizeArea.text
        viewBinding.serviceInfoView.text = customizeArea.serviceInfo
        viewBinding.imageView.loadImage(customizeArea.onePointImageUrl)

        viewBinding.borderTopView.isVisible = false
        viewBinding.borderBottomView.isVisible = showBottomBorder

        val layout = viewBinding.root
        // Color and elevation are applied only when given, and when null the view's current values
        // stay as they are. backgroundColor is a color resource id that getColor resolves.
        backgroundColor?.let {
            layout.setBackgroundColor(context.getColor(it))
        }
        // Elevation and marginBottom are in dp and are multiplied by density. The margin is cut
        // off by toInt, so 5 at density 2.75 is 13.75, which becomes 13. A null margin sets it to
        // 0.
        elevation?.let {
            layout.elevation = it * context.resources.displayMetrics.density
        }
        (layout.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            0,
            0,
            0,
            marginBottom?.let { (it * context.resources.displayMetrics.density).toInt() } ?: 0,
        )

        viewBinding.root.setOnClickListener {
            onClick()
        }
    }

    override fun createBinding(view: View): CustomizeAreaBinding {
        return CustomizeAreaBinding.bind(view)
    }

    override fun equals(other: Any?): Boolean = KeyedValue.Companion.isContentEqual(this, other)

    override fun hashCode(): Int = KeyedValue.Companion.contentHashCode(this)
}
