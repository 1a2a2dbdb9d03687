/*
 * Builds a list row that only shows the progress layout. It holds no data, passes id 0 to
 * BaseListItem and does nothing when bound.
 */
package app.listitem

import android.view.View
import app.binding.LinearLayoutBinding
import app.list.BaseListItem
import com.m3.app.android.R

class ProgressItem : BaseListItem<LinearLayoutBinding>(0) {
    override fun getLayoutId(): Int {
        return R.layout.list_item_progress
    }

    override fun bindView(viewBinding: LinearLayoutBinding) {
        // 表示内容の更新は不要
    }

    override fun createBinding(view: View): LinearLayoutBinding {
        return LinearLayoutBinding.bind(view)
    }
}
