/*
 * Defines the contract between the news detail screen and its view model. The screen dispatches
 * Events, reads State and consumes one-off Effects, and the view model also observes the screen's
 * lifecycle.
 */
package com.m3.app.android.feature.news.detail

import androidx.lifecycle.DefaultLifecycleObserver
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.news.model.NewsDetailParameter

interface NewsDetailViewModel :
    EventStore<NewsDetailViewModel.Event, NewsDetailViewModel.Effect, NewsDetailViewModel.State>,
    DefaultLifecycleObserver {

    /**
     * currentPage is an index into detailParameterList; the pager shows one page per entry and
     * scrolls to this index.
     */
    data class State(
        val detailParameterList: List<NewsDetailParameter> = emptyList(),
        val currentPage: Int = 0,
    )

    sealed class Event {
        data object ClickClose : Event()
        data object ClickArrowUp : Event()
        data object ClickArrowDown : Event()
    }

    sealed class Effect {
        data object Finish : Effect()
        data object FinishAll : Effect()
        data class DeepLink(val appDeepLink: DeepLinkDestination) : Effect()
        data class ShowError(val error: AppException) : Effect()
    }
}
