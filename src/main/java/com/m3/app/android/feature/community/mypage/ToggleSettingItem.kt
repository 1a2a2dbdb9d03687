package com.m3.app.android.feature.community.mypage

import android.view.View
import androidx.annotation.LayoutRes
import app.layout.binding.ToggleItemBinding
import app.view.images.ItemClickListener
import bindingholder.BindingHolder
import com.m3.app.android.feature.community.R
import com.m3.app.android.util.KeyedValue
import com.m3.app.android.util.KeyedValue.KeyedValueDefaults
import listitem.BaseListItem
import unnamed.SwitchFunction0

class ToggleSettingItem(@JvmField val itemId: Int, @JvmField val name: String, @JvmField val checked: Boolean, @JvmField val onClick: SwitchFunction0) : BaseListItem(itemId), KeyedValue {


    /**
     * These keys alone drive equals and hashCode. onClick is left out, so items that differ only
     * in their callback compare equal.
     */
    override val keys: Array<out Any?>
        get() = arrayOf(itemId, name, checked)

    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.adapter_item_toggle

    override fun createViewBinding(view: View): BindingHolder {
        return ToggleItemBinding.bind(view)
    }

    override fun bind(viewBinding: BindingHolder) {
        (viewBinding as ToggleItemBinding).labelText.text = name
        val toggle = viewBinding.toggleButton
        toggle.isChecked = checked
        // The listener is set again on every bind because recycled views may still hold another
        // item's listener.
        toggle.setOnClickListener(ItemClickListener(2, this))
    }

    override fun equals(other: Any?): Boolean {
        return KeyedValueDefaults.keysEqual(this, other)
    }

    override fun hashCode(): Int {
        return KeyedValueDefaults.keysHashCode(this)
    }

}
