/*
 * Casts the stored list item to the variant that kind expects, Conference for 0 and Ca otherwise,
 * and passes its payload to the view model. A mismatched pair throws ClassCastException on tap.
 */
package com.m3.app.android.feature.conference.top

/**
 * 掲示板アイテム（[kind] が 0）または CustomizeArea のタップを受け取る。
 */
class ConferenceTopItemClickHandler(
    private val fragment: ConferenceTopFragment,
    private val listItem: ConferenceTopViewModel.State.ListItem,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> {
                val item = (listItem as ConferenceTopViewModel.State.ListItem.Conference).item
                viewModel.onClickListItem(item)
            }

            else -> {
                val customizeArea =
                    (listItem as ConferenceTopViewModel.State.ListItem.Ca).ca
                viewModel.onClickCustomizeArea(customizeArea)
            }
        }
    }
}
