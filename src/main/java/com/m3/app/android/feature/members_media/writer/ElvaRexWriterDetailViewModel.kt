/*
 * Keeps the writer detail screen's state (a list of author ids and a position) and sends one-off
 * effects to the view. Construction syncs cookies, starts turning content update requests into
 * Effect.None, refreshes the customize area for the detail bottom site and logs the launcher id.
 * onCreate later starts forwarding unhandled deep link events as Effect.DeepLink. Both sources
 * write into the same effects flow.
 */
package com.m3.app.android.feature.members_media.writer

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.customize_area.CustomizeAreaActionCreator
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elvarex.model.ElvaRexAuthorId
import cookie.PersistCookieManager
import deeplink.AppDeepLink
import eop.EopLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.Event

class ElvaRexWriterDetailViewModel(
    private val eopLogger: EopLogger,
    contentsStore: ContentsStore,
    creator: CustomizeAreaActionCreator,
    private val deepLinkStore: DeepLinkStore,
    persistCookieManager: PersistCookieManager,
    authorIdList: List<ElvaRexAuthorId>,
    position: Int,
    launcherId: LauncherId,
) : ViewModel() {

    val state = MutableStateFlow(
        State(
            itemIdList = authorIdList,
            position = position,
        )
    )

    /**
     * With replay = 1, a collector that subscribes after an emission, for example after the view
     * is recreated, still receives the most recent effect.
     */
    val effects = MutableSharedFlow<Event<Effect>>(replay = 1)

    init {
        persistCookieManager.syncCookies()

        // launchIn ties this collection to viewModelScope, so it stops when the ViewModel is
        // cleared. Effect.None carries no data and only signals that an update was requested.
        contentsStore.updateRequests.onEach {
            effects.emit(Event(Effect.None))
        }.launchIn(viewModelScope)

        creator.refreshCustomizeArea(
            CustomizeArea.DisplaySite.ElvaRexDetailBottom,
            "m3comapp_23_1",
        )

        eopLogger.log(launcherId, "m3comapp_23_2")
    }

    /**
     * Each call launches a new collector in viewModelScope that runs until that scope is
     * cancelled.
     */
    fun onCreate() {
        viewModelScope.launch {
            // Forward each deep link event only once
            deepLinkStore.deepLinkEvents
                .filter { !it.handled }
                .collect { event ->
                    val (appDeepLink, uri) = event.content
                    effects.emit(Event(Effect.DeepLink(appDeepLink, uri)))
                    // handled is set only after emit returns, so an event is marked only once it
                    // has reached the effects flow.
                    event.handled = true
                }
        }
    }

    sealed class Effect {
        data class DeepLink(val appDeepLink: AppDeepLink, val uri: Uri?) : Effect()

        object None : Effect()
    }

    interface ViewIntent

    /**
     * State is seeded once from the constructor arguments and is never changed in this class.
     */
    data class State(
        val itemIdList: List<ElvaRexAuthorId>,
        val position: Int,
    )
}
