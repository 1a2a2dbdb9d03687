package com.m3.app.android.feature.community.mypage

import android.view.View
import androidx.annotation.LayoutRes
import app.layout.binding.InfoRowBinding
import bindingholder.BindingHolder
import com.m3.app.android.feature.community.R
import com.m3.app.android.util.KeyedValue
import com.m3.app.android.util.KeyedValue.KeyedValueDefaults
import listitem.BaseListItem

/**
 * titleResId doubles as the list item id, so two rows with the same title share an id. Only the
 * title and count take part in equality.
 */
class TitleCountItem(val titleResId: Int, val count: Int) : BaseListItem(titleResId), KeyedValue {


    override val keys: Array<out Any?>
        get() = arrayOf(titleResId, count)

    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.adapter_item_text

    override fun createViewBinding(view: View): BindingHolder {
        return InfoRowBinding.bind(view)
    }

    override fun bind(viewBinding: BindingHolder) {
        val binding = (viewBinding as InfoRowBinding)
        val context = binding.root.context

        val title = context.getString(titleResId)
        binding.rightText.text = title
        // The count goes through a format string resource rather than being shown raw.
        val text = context.getString(R.string.format_count_items, count)
        binding.leftText.text = text
    }

    override fun equals(other: Any?): Boolean {
        return KeyedValueDefaults.keysEqual(this, other)
    }

    override fun hashCode(): Int {
        return KeyedValueDefaults.keysHashCode(this)
    }

}
