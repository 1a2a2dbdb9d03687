/*
 * Renders one disease category as a list row with a checked text view. The row's id comes from the
 * category id converted to Long. Equality and hash cover only the label and the check state, so a
 * list diff sees a row as changed when its check flips. Taps are not applied here; they go to the
 * supplied onClick handler.
 */
package com.m3.app.android.feature.setting.diseasecategory

import android.view.View
import com.m3.app.android.R
import com.m3.app.android.domain.common.DiseaseCategoryId
import com.m3.app.android.util.KeyedValue
import databinding.DiseaseCategoryItemBinding
import app.list.BaseListItem

internal class DiseaseCategoryItem(
    categoryId: DiseaseCategoryId,
    val text: String,
    val isChecked: Boolean,
    val onClick: (Boolean) -> Unit,
) : BaseListItem<DiseaseCategoryItemBinding>(categoryId.value.toLong()), KeyedValue {
    // Values that decide equality and hash code of the item
    override fun keys(): Array<Any> = arrayOf(text, isChecked)

    override fun createBinding(view: View): DiseaseCategoryItemBinding {
        return DiseaseCategoryItemBinding.bind(view)
    }

    override fun bindView(viewBinding: DiseaseCategoryItemBinding) {
        viewBinding.checkedTextView.text = text
        viewBinding.checkedTextView.isChecked = isChecked
        // The handler receives the checked state the tap asks for.
        viewBinding.checkedTextView.setOnClickListener { onClick(!isChecked) }
    }

    override fun getLayoutId(): Int = R.layout.disease_category_item

    /**
     * onClick is not a key, so a rebuilt item with a new handler but the same text and check
     * compares equal.
     */
    override fun equals(other: Any?): Boolean = KeyedValue.isContentEqual(this, other)

    override fun hashCode(): Int = KeyedValue.contentHashCode(this)
}
