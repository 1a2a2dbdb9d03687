/*
 * Shows one list row that pairs a string-resource title with a formatted item count. Equality and
 * hashing come from keys, so two rows match when both the title id and the count match.
 */
package com.m3.app.android.feature.community.mypage

import android.view.View
import androidx.annotation.LayoutRes
import app.layout.binding.InfoRowBinding
import app.list.BaseListItem
import com.m3.app.android.feature.community.R
import com.m3.app.android.util.KeyedValue

/**
 * The title resource id doubles as the list id, so two rows with the same title share an id even
 * when their counts differ.
 */
class TitleCountItem(val titleResId: Int, val count: Int) : BaseListItem<InfoRowBinding>(titleResId.toLong()), KeyedValue {


    override fun keys(): Array<out Any?> = arrayOf<Any?>(titleResId, count)

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.adapter_item_text

    override fun createBinding(view: View): InfoRowBinding {
        return InfoRowBinding.bind(view)
    }

    override fun bindView(viewBinding: InfoRowBinding) {
        val binding = viewBinding
        val context = binding.root.context

        val title = context.getString(titleResId)
        binding.rightText.text = title
        val text = context.getString(R.string.format_count_items, count)
        binding.leftText.text = text
    }

    override fun equals(other: Any?): Boolean {
        return KeyedValue.isContentEqual(this, other)
    }

    override fun hashCode(): Int {
        return KeyedValue.contentHashCode(this)
    }

}
