/*
 * Builds the list row that holds the disease and search buttons. bindView gives each button a
 * click listener built from this item and a fixed number, 0 or 1. Equality and hash code go
 * through KeyedValue, using the keys that keys() returns.
 */
package com.m3.app.android.feature.conference.top

import android.view.View
import com.m3.app.android.util.KeyedValue
import app.list.BaseListItem
import com.m3.app.android.R
import databinding.ConferenceTopButtonsBinding

/**
 * 病名ボタンと検索ボタンを表示するビュー用アイテム。
 */
class ConferenceTopButtonsItem(
    val onClickDisease: () -> Unit,
    val onClickSearch: () -> Unit
) : BaseListItem<ConferenceTopButtonsBinding>(0L), KeyedValue {
    override fun getLayoutId(): Int = R.layout.conference_top_buttons

    override fun bindView(viewBinding: ConferenceTopButtonsBinding) {
        viewBinding.diseaseButton.setOnClickListener(ConferenceTopActionClickListener(this, 0))
        viewBinding.searchButton.setOnClickListener(ConferenceTopClickListener(1, this))
    }

    override fun createBinding(view: View): ConferenceTopButtonsBinding =
        ConferenceTopButtonsBinding.bind(view)

    /**
     * This constant key leaves out both callbacks.
     */
    override fun keys(): Array<out Any?> = arrayOf(0)

    override fun equals(other: Any?): Boolean = KeyedValue.isContentEqual(this, other)

    override fun hashCode(): Int = KeyedValue.contentHashCode(this)
}
