package com.m3.app.android.feature.conference.top

import android.view.View
import com.m3.app.android.util.KeyedValue
import databinding.ConferenceTopButtonsBinding
import listitem.BaseListItem

/**
 * 病名ボタンと検索ボタンを表示するビュー用アイテム。
 */
class ConferenceTopButtonsItem(
    val onClickDisease: () -> Unit,
    val onClickSearch: () -> Unit
) : BaseListItem<ConferenceTopButtonsBinding>(0L), KeyedValue {
    /**
     * The layout resource id is a fixed generated value and must match
     * ConferenceTopButtonsBinding.
     */
    override fun getLayoutId(): Int = 2131427402

    override fun bindView(viewBinding: ConferenceTopButtonsBinding) {
        viewBinding.diseaseButton.setOnClickListener { onClickDisease.invoke() }
        viewBinding.searchButton.setOnClickListener { onClickSearch.invoke() }
    }

    override fun initializeViewBinding(view: View): ConferenceTopButtonsBinding =
        ConferenceTopButtonsBinding.bind(view)

    /**
     * The key is a constant, so any two instances are equal and the list diff treats this row as
     * unchanged even when its callbacks differ.
     */
    override val keys: Array<Any>
        get() = arrayOf(0)

    /**
     * Equality and hash both come from keys, which keeps them consistent with each other.
     */
    override fun equals(other: Any?): Boolean = keyedEquals(other)

    override fun hashCode(): Int = keyedHashCode()
}
