/*
 * Builds a list row that shows an in-house banner image and calls onClick when tapped. The row id
 * comes from the banner's group id. equals and hashCode are delegated to KeyedValue, and keys()
 * holds only the image URL, not the group id or onClick.
 */
package app.listitem

import android.view.View
import app.binding.ImageConstraintBinding
import app.list.BaseListItem
import com.m3.app.android.R
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.feature.common.ext.loadImage
import com.m3.app.android.util.KeyedValue

class InHouseBannerItem(
    val inHouseBanner: InHouseBanner,
    val onClick: () -> Unit,
) : BaseListItem<ImageConstraintBinding>(inHouseBanner.groupId.value.toLong()), KeyedValue {

    override fun getLayoutId(): Int {
        return R.layout.list_item_in_house_banner
    }

    override fun keys() = arrayOf(inHouseBanner.onePointImageUrl)

    override fun bindView(viewBinding: ImageConstraintBinding) {
        viewBinding.imageView.loadImage(inHouseBanner.onePointImageUrl)
        // The listener is attached to the root, so a tap anywhere on the row triggers onClick.
        val clickListener = View.OnClickListener {
            onClick()
        }
        viewBinding.root.setOnClickListener(clickListener)
    }

    override fun createBinding(view: View): ImageConstraintBinding {
        return ImageConstraintBinding.bind(view)
    }

    override fun equals(other: Any?): Boolean = KeyedValue.Companion.isContentEqual(this, other)

    override fun hashCode(): Int = KeyedValue.Companion.contentHashCode(this)
}
