/*
 * Builds a list row that shows a title string. The id passed to BaseListItem is the title's
 * hashCode widened to Long, so rows with the same title get the same id. equals and hashCode are
 * delegated to KeyedValue, with the title as the only key.
 */
package app.listitem

import android.view.View
import app.binding.TextConstraintBinding
import app.list.BaseListItem
import com.m3.app.android.R
import com.m3.app.android.util.KeyedValue

class TitleItem(
    val title: String,
) : BaseListItem<TextConstraintBinding>(title.hashCode().toLong()), KeyedValue {

    override fun getLayoutId(): Int {
        return R.layout.list_item_title
    }

    override fun keys() = arrayOf(title)

    override fun bindView(viewBinding: TextConstraintBinding) {
        viewBinding.textView.text = title
    }

    override fun createBinding(view: View): TextConstraintBinding {
        return TextConstraintBinding.bind(view)
    }

    override fun equals(other: Any?): Boolean = KeyedValue.Companion.isContentEqual(this, other)

    override fun hashCode(): Int = KeyedValue.Companion.contentHashCode(this)
}
