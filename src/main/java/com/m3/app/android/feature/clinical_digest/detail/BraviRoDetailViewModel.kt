/*
 * Keeps the list of item and category id pairs and the selected position for a detail screen, and
 * sends one-shot events through a replaying shared flow. Building the model starts a watch on
 * content updates, each of which emits Finish, registers the banner and customize areas, and logs
 * one screen view. onCreate must then be called with the host lifecycle so that deep links are
 * forwarded only while that lifecycle is at least STARTED.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.clinical_digest.model.BraviRoItemId
import com.m3.app.android.domain.clinical_digest.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.domain.deeplink.AppDeepLink
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.toEopLauncherId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopTracker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import eop.EopPage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BraviRoDetailViewModel @AssistedInject constructor(
    private val braviRoEopLogger: EopTracker,
    contentsStore: ContentsStore,
    customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val deepLinkStore: DeepLinkStore,
    @Assisted("itemIdList") itemIdList: List<Pair<BraviRoItemId, BraviRoNewsCategoryId>>,
    @Assisted position: Int,
    @Assisted launcherId: LauncherId
) : ViewModel() {
    sealed class Event {
        data class DeepLink(val appDeepLink: AppDeepLink) : Event()
        data object Finish : Event()
    }

    data class State(
        val itemIdList: List<Pair<BraviRoItemId, BraviRoNewsCategoryId>>,
        val position: Int
    )

    private val _state = MutableStateFlow(State(itemIdList, position))

    /**
     * With replay = 1 the latest event is kept, so a collector that subscribes after it was
     * emitted, for example after a configuration change, still receives it.
     */
    private val _events = MutableSharedFlow<ConsumableEvent<Event>>(replay = 1)

    @AssistedFactory
    interface ViewModelFactory {
        /**
         * The "itemIdList" qualifier must match the one on the constructor parameter so Dagger
         * binds the list to it.
         */
        fun create(
            @Assisted("itemIdList") itemIdList: List<Pair<BraviRoItemId, BraviRoNewsCategoryId>>,
            position: Int,
            launcherId: LauncherId
        ): BraviRoDetailViewModel
    }

    fun onCreate(lifecycle: Lifecycle) {
        viewModelScope.launch {
            // The shared handled flag lets other screens collecting the same store skip a link
            // this one already took.
            deepLinkStore.deepLinkEvents
                .flowWithLifecycle(lifecycle)
                .filter { !it.handled }
                .collect {
                    _events.emit(
                        ConsumableEvent(
                            Event.DeepLink(
                                appDeepLink = it.content.second
                            )
                        )
                    )
                    // The flag is set after the emit returns, so the link is marked handled only
                    // once it has been queued as an event.
                    it.handled = true
                }
        }
    }

    init {
        // Every contents update closes the detail screen.
        contentsStore.contentsFlow
            .onEach {
                _events.emit(ConsumableEvent(Event.Finish))
            }
            .launchIn(viewModelScope)

        // Both registrations use the same identifier string and are limited to the BraviRo detail
        // site.
        customizeAreaActionCreator.registerMtBanner(
            "m3comapp_6_1",
            listOf(MtBannerDisplaySite.BraviRoDetail)
        )
        customizeAreaActionCreator.registerCustomizeArea(
            "m3comapp_6_1",
            listOf(CustomizeAreaDisplaySite.BraviRoDetail)
        )

        // The launcher id is converted to the tracker's own id type.
        braviRoEopLogger.trackScreen(
            service = EopService.BraviRo,
            page = EopPage.BraviRoEopScreen,
            launcherId = launcherId.toEopLauncherId()
        )
    }
}
