package app.list

import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

/**
 * A row of a view list: its stable [id], the layout it inflates, and how it binds its data into
 * that layout's view binding.
 */
abstract class BaseListItem<T : ViewBinding>(val id: Long) {

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun createBinding(view: View): T

    abstract fun bindView(viewBinding: T)

    /** Binds this item's data into [view], an inflated [getLayoutId] layout. */
    fun bind(view: View): T = createBinding(view).also { bindView(it) }
}
