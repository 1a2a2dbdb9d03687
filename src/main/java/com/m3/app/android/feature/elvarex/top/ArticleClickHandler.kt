/*
 * Turns a tap on an article row into navigation and a tap log. It gathers the IDs of every article
 * and ranking article in the current list, in list order, and finds where the tapped article sits
 * among them. It then launches the view model's navigation with that list and index in
 * viewModelScope. The tap log is sent right away, without waiting for the launched work.
 */
package com.m3.app.android.feature.elvarex.top

import com.m3.app.shared.feature.eop.sendSimple
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.launch

internal class ArticleClickHandler(private val viewModel: ElvaRexTopViewModel) :
    (ElvaRexListItem.Article) -> Unit {

    override fun invoke(item: ElvaRexListItem.Article) {
        onClickArticleItem(item)
    }

    fun onClickArticleItem(item: ElvaRexListItem.Article) {
        // Writer and customize-area rows are dropped, so indices count article rows only; e.g.
        // rows [Article a, Writer w, Ranking b] give [a, b].
        val articleIdList = viewModel.uiState.value.listItems.mapNotNull {
            when (it) {
                is ElvaRexTopItem.ArticleItem -> it.item.id
                is ElvaRexTopItem.RankingArticleItem -> it.item.id
                is ElvaRexTopItem.WriterItem -> null
                is ElvaRexTopItem.CustomizeAreaItem -> null
            }
        }
        // Gives -1 if the tapped ID is not in the current list, and that -1 is passed on
        // unchanged.
        val initialIndex = articleIdList.indexOfFirst {
            it == item.id
        }
        viewModel.viewModelScope.launch {
            viewModel.onClickArticleItem(articleIdList, initialIndex)
        }

        viewModel.eopLogger.sendSimple(
            service = EopService.ElvaRex,
            action = EopAction.Tap,
            page = TrackingKey.ElvaRexTop,
            contents = "elvarex_title_${item.id.value}"
        )
    }
}
