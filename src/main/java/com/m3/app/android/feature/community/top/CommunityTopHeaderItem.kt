/*
 * A header row of two buttons bound from ButtonBarBinding. The first runs onClickMyPage and the
 * second runs onClickSearch. createBinding finds both buttons by id and throws, naming the first
 * missing one. The list id is fixed at 0L, and keys() holds only the constant 0, so neither
 * callback enters the values that equals and hashCode compare through KeyedValue.
 */
package com.m3.app.android.feature.community.top

import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.layout.binding.ButtonBarBinding
import app.list.BaseListItem
import com.m3.app.android.feature.community.R
import com.m3.app.android.util.KeyedValue

internal class CommunityTopHeaderItem(
    val onClickMyPage: () -> Unit,
    val onClickSearch: () -> Unit,
) : BaseListItem<ButtonBarBinding>(0L), KeyedValue {
    override fun getLayoutId(): Int {
        return R.layout.button_bar
    }

    override fun bindView(viewBinding: ButtonBarBinding) {
        // The first button opens my page, the second the search.
        viewBinding.firstButton.setOnClickListener { onClickMyPage() }
        viewBinding.secondButton.setOnClickListener { onClickSearch() }
    }

    override fun createBinding(view: View): ButtonBarBinding {
        // id is reassigned before each lookup, so the exception names the button that was not
        // found. Unlike the search row, this uses View.findViewById.
        var id = R.id.first_button
        val firstButton = view.findViewById<Button>(id)
        if (firstButton != null) {
            id = R.id.second_button
            val secondButton = view.findViewById<Button>(id)
            if (secondButton != null) {
                return ButtonBarBinding(view as ConstraintLayout, firstButton, secondButton)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun keys(): Array<out Any?> {
        // The constant key means any two header items give the same keys, whatever callbacks they
        // carry.
        return arrayOf(0)
    }

    override fun equals(other: Any?): Boolean {
        return KeyedValue.isContentEqual(this, other)
    }

    override fun hashCode(): Int {
        return KeyedValue.contentHashCode(this)
    }
}
