package com.m3.app.android.domain.contents

import com.m3.app.android.FilteredFlow
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkAction
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Each subscription runs in GlobalScope, so it lives as long as the process and is never cancelled
 * with this store.
 */
class ContentsStore(dispatcher: Dispatcher) {
    /**
     * Both ReloadAction and FinishActivities feed this flow, so collectors cannot tell them apart by
     * flow alone.
     */
    val updates = MutableSharedFlow<ContentsAction>()

    /** True from the start of the services' loads until every load has ended. */
    val loading = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> get() = loading
    val isLoading: StateFlow<Boolean> get() = loading

    /** Requests to close every screen above the contents screen. */
    val updateRequests = MutableSharedFlow<Unit>()

    /**
     * With no replay and no buffer, emit suspends until subscribers take the value; with no
     * subscribers the value is dropped.
     */
    val refreshRequests = MutableSharedFlow<Unit>(replay = 0)

    /**
     * Tab and category switches, from ClickAction and from deep links to a tab. The last one is
     * replayed to a new collector; the one that acts on it marks it handled.
     */
    val selectRequests = MutableSharedFlow<ConsumableEvent<SwitchCategory>>(replay = 1)
    val clickEvents = MutableSharedFlow<SwitchCategory>()

    /** The modals to show at launch; null when cleared. */
    val modalContents = MutableStateFlow<List<ModalContent>?>(null)
    val contentsInfo = MutableSharedFlow<List<ModalContent>>()
    val tooltip = MutableSharedFlow<Any?>()
    val tooltipDismissed = MutableSharedFlow<Unit>()
    val errors = MutableSharedFlow<AppException>()

    init {
        dispatcher.observe(ContentsAction.ReloadAction::class)
            .onEach {
                loading.value = true
                updates.emit(it)
            }
            .launchIn(GlobalScope)

        dispatcher.observe(ContentsAction.LoadsFinished::class)
            .onEach { loading.value = false }
            .launchIn(GlobalScope)

        dispatcher.observe(ContentsAction.ClickAction::class)
            .onEach {
                val switch = SwitchCategory(it.service, it.categoryId, it.scrollToTop)
                selectRequests.emit(ConsumableEvent(switch))
                clickEvents.emit(switch)
            }
            .launchIn(GlobalScope)

        // Kind 2 of FilteredFlow lets only deep links to a tab through; each becomes a switch to
        // that tab and category.
        FilteredFlow(dispatcher.observe(DeepLinkAction.Dispatch::class).map { it.appDeepLink }, 2)
            .onEach {
                val tab = it as DeepLinkDestination.Tab
                selectRequests.emit(ConsumableEvent(SwitchCategory(tab.service, tab.categoryId, false)))
            }
            .launchIn(GlobalScope)

        dispatcher.observe(ContentsAction.LoadFailed::class)
            .onEach { errors.emit(it.error) }
            .launchIn(GlobalScope)

        dispatcher.observe(ContentsAction.ModalsChanged::class)
            .onEach {
                modalContents.value = it.modals
                it.modals?.let { modals -> contentsInfo.emit(modals) }
            }
            .launchIn(GlobalScope)

        dispatcher.observe(ContentsAction.LoginBonusPending::class)
            .onEach { refreshRequests.emit(Unit) }
            .launchIn(GlobalScope)

        dispatcher.observe(ContentsAction.TooltipRefreshed::class)
            .onEach { tooltip.emit(it.tooltip) }
            .launchIn(GlobalScope)

        dispatcher.observe(ContentsAction.FinishActivities::class)
            .onEach {
                updates.emit(it)
                updateRequests.emit(Unit)
            }
            .launchIn(GlobalScope)

        // Any auth event clears the modals, including ones that arrived just before it.
        dispatcher.observe(AuthEvent::class)
            .onEach { modalContents.value = null }
            .launchIn(GlobalScope)
    }
}
