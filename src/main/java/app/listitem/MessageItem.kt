/*
 * Builds a list row that shows a plain text message. Every instance passes id 0 to BaseListItem.
 * equals and hashCode are delegated to KeyedValue, with the message text as the only key.
 */
package app.listitem

import android.view.View
import app.binding.TextFrameBinding
import app.list.BaseListItem
import com.m3.app.android.R
import com.m3.app.android.util.KeyedValue

class MessageItem(
    val message: String,
) : BaseListItem<TextFrameBinding>(0), KeyedValue {

    override fun getLayoutId(): Int {
        return R.layout.list_item_message
    }

    override fun keys() = arrayOf(message)

    override fun bindView(viewBinding: TextFrameBinding) {
        viewBinding.textView.text = message
    }

    override fun createBinding(view: View): TextFrameBinding {
        return TextFrameBinding.bind(view)
    }

    override fun equals(other: Any?): Boolean = KeyedValue.Companion.isContentEqual(this, other)

    override fun hashCode(): Int = KeyedValue.Companion.contentHashCode(this)
}
