package com.m3.app.android.feature.setting.diseasecategory

import android.view.View
import com.m3.app.android.R
import com.m3.app.android.feature.lifestyle.detail.ActionInvoker
import com.m3.app.android.util.KeyedValue
import databinding.DiseaseCategoryItemBinding
import listitem.BaseListItem

/**
 * List row for one category. Equality ignores the id and the click handler.
 */
internal class DiseaseCategoryItem(
    id: Long,
    val categoryName: String,
    val checked: Boolean,
    val onClick: ActionInvoker<String>,
) : BaseListItem<DiseaseCategoryItemBinding>(id), KeyedValue {
    // Values that decide equality and hash code of the item
    override fun contents(): Array<Any> = arrayOf(categoryName, checked)

    override fun initializeViewBinding(view: View): DiseaseCategoryItemBinding {
        return DiseaseCategoryItemBinding.bind(view)
    }

    override fun bind(viewBinding: DiseaseCategoryItemBinding) {
        viewBinding.checkedTextView.text = categoryName
        viewBinding.checkedTextView.isChecked = checked
        // The handler receives the category name, not the row id.
        viewBinding.checkedTextView.setOnClickListener { onClick(categoryName) }
    }

    override val layoutId: Int
        get() = R.layout.disease_category_item

    override fun equals(other: Any?): Boolean = KeyedValue.contentEquals(this, other)

    override fun hashCode(): Int = KeyedValue.contentHashCode(this)
}
