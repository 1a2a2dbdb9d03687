/*
 * Holds the article ids and start position for a detail screen, and sends the screen one-shot
 * events through a shared flow. At construction it turns content update requests into Updated
 * events and registers the screen with the customize area and the launcher. Deep links only flow
 * in after onCreate is called.
 */
package com.m3.app.android.feature.medical_ai.detail

import common.Event
import eop.EopActionCreator
import events.DetailEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.customize_area.CustomizeAreaActionCreator
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.medical_ai.model.ElraVelArticleId
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import launcher.LauncherActionCreator

class ElraVelDetailViewModel(
    eopActionCreator: EopActionCreator,
    contentsStore: ContentsStore,
    creator: CustomizeAreaActionCreator,
    private val deepLinkStore: DeepLinkStore,
    articleIdList: List<ElraVelArticleId>,
    position: Int,
    launcherId: LauncherId,
) : ViewModel() {
    data class State(
        val itemIdList: List<ElraVelArticleId>,
        val position: Int,
    )

    /**
     * Set once from the constructor arguments; nothing here changes it afterwards.
     */
    val state: MutableStateFlow<State> = MutableStateFlow(State(articleIdList, position))

    /**
     * With no replay, an event emitted while nobody collects is dropped, not kept for a later
     * subscriber.
     */
    val events: MutableSharedFlow<Event<DetailEvent>> = MutableSharedFlow()

    init {
        contentsStore.updateRequests
            .onEach { events.emit(Event(DetailEvent.Updated)) }
            .launchIn(viewModelScope)

        /**
         * Runs once per view model instance, together with the launcher impression below, both
         * under the same screen id.
         */
        creator.refreshCustomizeArea(
            displaySite = CustomizeArea.DisplaySite.ElraVelDetail,
            screenId = "m3comapp_28_1",
        )

        (eopActionCreator as LauncherActionCreator).impression(launcherId, "m3comapp_28_1")
    }

    // Forwards each deep link that has not been consumed yet as a detail event.
    fun onCreate() {
        viewModelScope.launch {
            deepLinkStore.deepLinkEvents.collect { event ->
                if (!event.isConsumed) {
                    // Suspends until the screen is collecting events, so that the flow, which
                    // keeps no replay, does not drop the Loaded event.
                    events.subscriptionCount.first { it > 0 }
                    events.emit(Event(DetailEvent.Loaded(event.content.first, event.content.second)))
                    // Set only after emitting, so a deep link stays pending until it has been
                    // handed to a collector.
                    event.isConsumed = true
                }
            }
        }
    }

    interface Factory
}
