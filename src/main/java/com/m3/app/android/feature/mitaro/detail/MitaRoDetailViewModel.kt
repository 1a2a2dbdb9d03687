/*
 * Defines the contract between the detail screen and its view model. The screen sends Events
 * through dispatch, reads State, and handles each Effect once via CollectMitaRoDetailEvents. The
 * view model is also registered as a lifecycle observer.
 */
package com.m3.app.android.feature.mitaro.detail

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import com.m3.app.android.EventStore
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId

interface MitaRoDetailViewModel :
    EventStore<
        MitaRoDetailViewModel.Event,
        MitaRoDetailViewModel.Effect,
        MitaRoDetailViewModel.State,
    >,
    DefaultLifecycleObserver {

    sealed class Event {
        data class HandleScheme(
            val url: Uri,
        ) : Event()
        data object ClickClose : Event()
        data object ClickArrowUp : Event()
        data object ClickArrowDown : Event()
    }
    sealed class Effect {
        data class ShowError(
            val error: Throwable,
        ) : Effect()
        data object Finish : Effect()
        data class DeepLink(
            val appDeepLink: DeepLinkDestination,
        ) : Effect()
        data class ShowWebView(
            val url: Uri,
        ) : Effect()
        data object FinishAll : Effect()
    }
    /**
     * By default there are no articles and page 0. currentPage indexes articleIdList, so it is
     * only valid when the list is non-empty.
     */
    data class State(
        val articleIdList: List<MitaRoArticleId> = emptyList(),
        val currentPage: Int = 0,
    )
}
