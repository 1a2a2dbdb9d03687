/*
 * Handles a tap on an article row: it sends a tap event carrying the article id, then gives the
 * view model the article ids of the selected category and the tapped article's position in them.
 */
package com.m3.app.android.feature.members_media.top

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import kotlinx.coroutines.launch

class ListItemClickAction(
    private val fragment: ElvaRexTopFragment,
    private val listItem: ElvaRexTopViewModel.UiState.ListItem,
) : () -> Unit {
    override fun invoke() {
        with(fragment.viewModel) {
            // Casts throw ClassCastException unless the item is a ElvaRexItem wrapping an
            // Article, so this action must only be bound to article rows.
            val info = (listItem as ElvaRexTopViewModel.UiState.ListItem.ElvaRexItem).item as ElvaRexListItem.Article
            dispatcher.sendEvent(EopEvent.TAP, "m3comapp_23_0", "elvarex_title_${info.id}")
            // With no selected category, the tap event has already been sent but onClickListItem
            // is never called.
            val allItems = findSelectedCategory()?.items ?: return
            // Writers and other entries are dropped, so the indices count articles only: [Article
            // 5, Writer, Article 9] gives ids [5, 9].
            val selectItems = allItems.mapNotNull { (it as? ElvaRexListItem.Article)?.id?.let(::ElvaRexArticleId) }
            // Tapping article 9 there gives 1, and the result is -1 if the tapped id is absent
            // from the selected category.
            val selectedIndex = selectItems.indexOfFirst { it.value == info.id }
            viewModelScope.launch {
                onClickListItem(selectItems, selectedIndex)
            }
        }
    }
}
