/*
 * Shows one labelled toggle row whose switch state comes from checked and whose clicks go to
 * onClick, with itemId as the row's list id.
 */
package com.m3.app.android.feature.community.mypage

import android.view.View
import androidx.annotation.LayoutRes
import app.layout.binding.ToggleItemBinding
import app.list.BaseListItem
import com.m3.app.android.feature.community.R
import com.m3.app.android.util.KeyedValue

class ToggleSettingItem(@JvmField val itemId: Int, @JvmField val name: String, @JvmField val checked: Boolean, @JvmField val onClick: (View) -> Unit) : BaseListItem<ToggleItemBinding>(itemId.toLong()), KeyedValue {


    /**
     * onClick is left out of the keys, so two items that differ only in their handler compare
     * equal and hash alike.
     */
    override fun keys(): Array<out Any?> = arrayOf<Any?>(itemId, name, checked)

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.adapter_item_toggle

    override fun createBinding(view: View): ToggleItemBinding {
        return ToggleItemBinding.bind(view)
    }

    override fun bindView(viewBinding: ToggleItemBinding) {
        viewBinding.labelText.text = name
        val toggle = viewBinding.toggleButton
        // The checked state is written on every bind, overwriting whatever the toggle showed
        // before.
        toggle.isChecked = checked
        toggle.setOnClickListener(onClick)
    }

    override fun equals(other: Any?): Boolean {
        return KeyedValue.isContentEqual(this, other)
    }

    override fun hashCode(): Int {
        return KeyedValue.contentHashCode(this)
    }

}
