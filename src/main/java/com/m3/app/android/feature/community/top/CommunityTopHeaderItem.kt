package com.m3.app.android.feature.community.top

import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.layout.binding.ButtonBarBinding
import bindings.LayoutBinding
import com.m3.app.android.R
import com.m3.app.android.util.KeyedValue
import items.BaseListItem
import viewlookup.ViewLookup

/**
 * Header row with two buttons. Its id is always 0 and its only key is 0, so every header instance
 * compares equal and the list keeps one unchanged row.
 */
internal class CommunityTopHeaderItem(
    val onClickMyPage: CommunityTopLambda,
    val onClickSearch: CommunityTopSearchAction,
) : BaseListItem(0L), KeyedValue {
    override fun layoutId(): Int {
        return R.layout.button_bar
    }

    override fun bindViewHolder(viewBinding: LayoutBinding) {
        val binding = viewBinding as ButtonBarBinding

        // The second button reuses CommunityTopClickListener with variant 1, which calls
        // onClickSearch on this item.
        binding.firstButton.setOnClickListener(CommunityTopHeaderClickListener(this, 0))
        binding.secondButton.setOnClickListener(CommunityTopClickListener(1, this))
    }

    /**
     * Same lookup order as the other rows: id holds the last view tried, so the error names the
     * first missing button.
     */
    override fun createBinding(view: View): LayoutBinding {
        var id = R.id.first_button
        val button = ViewLookup.findChild(id, view) as Button?
        if (button != null) {
            id = R.id.second_button
            val button1 = ViewLookup.findChild(id, view) as Button?
            if (button1 != null) {
                return ButtonBarBinding(view as ConstraintLayout, button, button1)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The key is a constant, so changed click handlers never mark the header as changed.
     */
    override fun keys(): Array<out Any?> {
        return arrayOf(0)
    }

    override fun equals(other: Any?): Boolean {
        return KeyedValue.areEqual(this, other)
    }

    override fun hashCode(): Int {
        return KeyedValue.hashOf(this)
    }
}
