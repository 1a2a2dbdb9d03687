package com.m3.app.android.feature.members_media.detail

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.customize_area.CustomizeAreaActionCreator
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import cookie.PersistCookieManager
import deeplink.AppDeepLink
import eop.EopActionCreator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.ConsumableEvent

/**
 * Keeps the article list and current position for the detail screen, and passes content updates
 * and deep links to the screen as one-time events.
 */
internal class ElvaRexDetailViewModel(
    private val eopActionCreator: EopActionCreator,
    contentsStore: ContentsStore,
    creator: CustomizeAreaActionCreator,
    val deepLinkStore: DeepLinkStore,
    persistCookieManager: PersistCookieManager,
    articleIdList: List<ElvaRexArticleId>,
    position: Int,
    launcherId: LauncherId,
) : ViewModel() {

    /**
     * One-time events delivered to the screen.
     */
    sealed class Event {
        object Idle : Event()
        data class DeepLink(val appDeepLink: AppDeepLink, val uri: Uri?) : Event()
    }

    interface Action
    data class State(
        val itemIdList: List<ElvaRexArticleId>,
        val position: Int
    )

    /**
     * The state is built from the constructor's list and position, and nothing in this class
     * changes it later.
     */
    val state = MutableStateFlow(State(articleIdList, position))
    /**
     * With a replay of 1, a collector that subscribes late still gets the latest event, such as a
     * DeepLink emitted before the screen began collecting.
     */
    val events = MutableSharedFlow<ConsumableEvent<Event>>(1)

    init {
        persistCookieManager.persist()
        contentsStore.updateRequests
            .onEach {
                // Every content update emits Idle, and with replay 1 this replaces a buffered
                // DeepLink, so a collector that subscribes afterward sees only Idle.
                events.emit(ConsumableEvent(Event.Idle))
            }
            .launchIn(viewModelScope)
        /**
         * All three display sites are refreshed with the same code string that saveLauncher below
         * receives.
         */
        creator.refreshCustomizeArea(CustomizeArea.DisplaySite.ElvaRexDetailBottom, "m3comapp_23_1")
        creator.refreshCustomizeArea(CustomizeArea.DisplaySite.ElvaRexDetailTop, "m3comapp_23_1")
        creator.refreshCustomizeArea(CustomizeArea.DisplaySite.ElvaRexInquiry, "m3comapp_23_1")

        eopActionCreator.saveLauncher(launcherId, "m3comapp_23_1")
    }

    // Forwards unhandled deep links to the screen and marks them as handled.
    fun onCreate() {
        // The collection lasts until viewModelScope is cancelled, so the deep link subscription
        // stays active for the whole life of the view model.
        viewModelScope.launch {
            deepLinkStore.deepLinkEvents.collect { event ->
                if (!event.handled) {
                    val (deeplink, linkUri) = event.content
                    events.emit(
                        ConsumableEvent(
                            Event.DeepLink(
                                appDeepLink = deeplink,
                                uri = linkUri
                            )
                        )
                    )
                    // The flag is set only after emit returns, so an event is marked handled only
                    // once it has been passed to the flow.
                    event.handled = true
                }
            }
        }
    }

}
