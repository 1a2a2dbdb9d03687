/*
 * Turns a tap on a writer row into navigation and a tap log. It collects the IDs of all writer
 * rows in the current list as ElvaRexWriterId values, finds the tapped writer's index and launches
 * the view model's navigation with that list and index. The log carries the writer ID as an extra.
 */
package com.m3.app.android.feature.elvarex.top

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive

internal class WriterClickHandler(private val viewModel: ElvaRexTopViewModel) :
    (ElvaRexListItem.Writer) -> Unit {

    override fun invoke(item: ElvaRexListItem.Writer) {
        onClickWriterItem(item)
    }

    fun onClickWriterItem(item: ElvaRexListItem.Writer) {
        // Only writer rows contribute, so the index counts writers alone; e.g. rows [Article,
        // Writer x, Writer y] give [x, y].
        val writerIdList = viewModel.uiState.value.listItems.mapNotNull {
            when (it) {
                is ElvaRexTopItem.ArticleItem -> null
                is ElvaRexTopItem.RankingArticleItem -> null
                is ElvaRexTopItem.WriterItem -> ElvaRexWriterId(it.item.id.value.toInt())
                is ElvaRexTopItem.CustomizeAreaItem -> null
            }
        }
        // Compares after the same toInt conversion and gives -1 when the writer is not in the
        // current list.
        val initialIndex = writerIdList.indexOfFirst {
            it.value == item.id.value.toInt()
        }
        viewModel.viewModelScope.launch {
            viewModel.onClickWriterItem(writerIdList, initialIndex)
        }

        // Uses send with an extras map instead of sendSimple, and the writer-id extra holds the
        // unconverted ID value.
        viewModel.eopLogger.send(
            service = EopService.ElvaRex,
            action = EopAction.Tap,
            page = TrackingKey.ElvaRexTop,
            contents = "elvarex_writer",
            extras = mapOf("writer-id" to JsonPrimitive(item.id.value))
        )
    }
}
