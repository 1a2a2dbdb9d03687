/*
 * Handles a tap on a writer row: it sends a tap event with the writer id as a parameter, then
 * gives the view model the writer ids of the selected category and the tapped writer's position in
 * them.
 */
package com.m3.app.android.feature.members_media.top

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.domain.elvarex.model.ElvaRexAuthorId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import kotlinx.coroutines.launch

class WriterListItemClickAction(
    private val fragment: ElvaRexTopFragment,
    private val listItem: ElvaRexTopViewModel.UiState.ListItem,
) : () -> Unit {
    override fun invoke() {
        with(fragment.viewModel) {
            // Casts throw unless the item is a ElvaRexItem wrapping a Writer, so bind this
            // only to writer rows.
            val info = (listItem as ElvaRexTopViewModel.UiState.ListItem.ElvaRexItem).item as ElvaRexListItem.Writer
            dispatcher.sendEventWithParameters(EopEvent.TAP, "m3comapp_23_0", mapOf("writer-id" to info.id), "elvarex_writer")
            // With no selected category, the tap event has already been sent but
            // onClickWriterListItem is never called.
            val allItems = findSelectedCategory()?.items ?: return
            // Articles and other entries are dropped, so the indices count writers only: [Writer
            // 3, Article, Writer 7] gives ids [3, 7].
            val selectItems = allItems.mapNotNull { (it as? ElvaRexListItem.Writer)?.id?.let(::ElvaRexAuthorId) }
            // Tapping writer 7 there gives 1, and the result is -1 if the tapped id is absent from
            // the selected category.
            val selectedIndex = selectItems.indexOfFirst { it.value == info.id }
            viewModelScope.launch {
                onClickWriterListItem(selectItems, selectedIndex)
            }
        }
    }
}
