package com.m3.app.android.feature.mitaro.detail

import android.net.Uri
import androidx.lifecycle.e_2
import com.m3.app.android.EventStore
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId

/**
 * Actions, events and state of the pharmacist column detail screen; the view model is also added
 * as a lifecycle observer by the screen.
 */
interface MitaRoDetailViewModel :
    EventStore<
        MitaRoDetailViewModel.ArticleSelection,
        MitaRoDetailViewModel.MitaRoDetailEvent,
        MitaRoDetailViewModel.State,
    >,
    e_2 {

    /**
     * Inputs dispatched from the screen: a scheme URL to handle, closing, and moving between
     * articles.
     */
    sealed class ArticleSelection {
        data class HandleScheme(
            val url: Uri,
        ) : ArticleSelection()
        data object ClickClose : ArticleSelection()
        data object ClickArrowUp : ArticleSelection()
        data object ClickArrowDown : ArticleSelection()
    }
    /**
     * One-off effects the screen collects and turns into navigation, error display or finishing
     * activities.
     */
    sealed class MitaRoDetailEvent {
        data class ShowError(
            val error: Throwable,
        ) : MitaRoDetailEvent()
        data object Finish : MitaRoDetailEvent()
        data class DeepLink(
            val appDeepLink: DeepLinkDestination,
        ) : MitaRoDetailEvent()
        data class ShowWebView(
            val url: Uri,
        ) : MitaRoDetailEvent()
        data object FinishAll : MitaRoDetailEvent()
    }
    /**
     * currentPage indexes articleIdList; with the default empty list the pager has zero pages and
     * page 0 does not exist.
     */
    data class State(
        val articleIdList: List<MitaRoArticleId> = emptyList(),
        val currentPage: Int = 0,
    )
}
