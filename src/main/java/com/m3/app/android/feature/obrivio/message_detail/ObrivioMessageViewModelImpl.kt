/*
 * Backs the message detail screen by merging three store flows into one state: the body of a
 * single message, the customize area chosen for this screen, and the unread-zero banner. Store
 * errors and taps become one-shot effects. The init block subscribes each flow in viewModelScope
 * and then asks the action creator to fetch the message, so the result arrives through the store
 * rather than as a return value. The screen sends Events to uiEvent, which forwards them to the
 * action creators and to two loggers.
 */
package com.m3.app.android.feature.obrivio.message_detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.Chooser
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaEventLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.obrivio.ObrivioActionCreator
import com.m3.app.android.domain.obrivio.ObrivioStore
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.sendLog
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import eop.EopPage
import eopparam.ObrivioCategoryParam
import eopparam.ObrivioItemParam
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.f
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import makuneop.toObrivioCategoryParam
import makuneop.toObrivioItemParam

/**
 * The three assisted values come from the caller through Factory. The rest are injected.
 * categoryId may be null, and only its presence decides whether the opened-message page view is
 * logged.
 */
class ObrivioMessageViewModelImpl @AssistedInject constructor(
    private val obrivioEopLogger: EopLogger,
    private val bottomNavigationActionCreator: BottomNavigationActionCreator,
    obrivioStore: ObrivioStore,
    private val obrivioActionCreator: ObrivioActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaEventLogger,
    @Assisted
    private val detailParameter: ObrivioDetailParameter,
    @Assisted
    projectPerformanceParameter: ProjectPerformanceParameter,
    @Assisted
    private val categoryId: ObrivioCategoryId?,
) : ViewModel(),
    ObrivioMessageViewModel {

    /**
     * Dagger generates this factory, so callers supply the per-screen parameters while the other
     * dependencies are injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            detailParameter: ObrivioDetailParameter,
            projectPerformanceParameter: ProjectPerformanceParameter,
            categoryId: ObrivioCategoryId?,
        ): ObrivioMessageViewModelImpl
    }

    /**
     * With a replay of 1, a collector that subscribes late, for example after a configuration
     * change, still receives the latest effect. ConsumableEvent wraps each effect.
     */
    override val effects = MutableSharedFlow<ConsumableEvent<Effect>>(1)
    /**
     * All three fields start as null: message, customize area and banner. Each field is filled by
     * its own subscription in init.
     */
    override val state = MutableStateFlow(State(null, null, null))

    init {
        val input = CustomizeAreaDisplaySite.ObrivioMessageDetail

        // The customize area flow is tied to viewModelScope, so it ends when this view model is
        // cleared.
        val customizeAreaFlow = customizeAreaStore.customizeAreas(input, viewModelScope)

        obrivioStore.messageBodies
            .map { messages ->
                val key = ObrivioMessageBodyId(detailParameter.messageBodyId)
                // The lookup yields null while the map has no entry for this body id, so the
                // state's message stays null until the fetched body is stored.
                messages[key]
            }
            .f()
            .onEach { message ->
                state.update { it.copy(message = message) }
            }
            .launchIn(viewModelScope)

        // Each error code the store emits becomes an ErrorEffect. Nothing is written to state.
        obrivioStore.errors
            .onEach { errorCode ->
                effects.emit(ConsumableEvent(Effect.ErrorEffect(errorCode)))
            }
            .launchIn(viewModelScope)

        // Chooser.choose reduces the list of customize area data to the single value kept in
        // state.
        customizeAreaFlow
            .onEach { data ->
                state.update { currentState ->
                    currentState.copy(
                        customizeAreaWrapper = Chooser.choose(data)
                    )
                }
            }
            .launchIn(viewModelScope)
        // A null from the store also lands in state. The banner field always mirrors the store's
        // latest value.
        obrivioStore.unreadZeroBanner
            .onEach { zeroUnreadBanner ->
                state.update { state ->
                    state.copy(
                        zeroUnreadBanner = zeroUnreadBanner,
                    )
                }
            }
            .launchIn(viewModelScope)
        // The fetch is requested only after every subscription is set up, so the stored body is
        // picked up by the messageBodies collector.
        obrivioActionCreator.fetchMessage(
            messageBodyId = detailParameter.messageBodyId,
            groupName = detailParameter.groupName,
            projectPerformanceParameter = projectPerformanceParameter,
        )
    }

    override fun uiEvent(event: Event) {
        when (event) {
            is Event.Back -> {
                // The obrivio store hears about the back press before the bottom navigation does.
                obrivioActionCreator.onBack()
                bottomNavigationActionCreator.onBack()
            }

            is Event.CustomizeAreaTapped -> {
                // emit is a suspend function, so it runs in a coroutine. The logging and tap calls
                // below therefore do not wait for it.
                viewModelScope.launch {
                    effects.emit(ConsumableEvent(Effect.CustomizeAreaEffect(customizeAreaWrapper = event.customizeArea)))
                }
                // The tap is logged twice: once through the customize area logger and once as an
                // Eop tap event. After that, the tap is passed to the action creator.
                customizeAreaEventLogger.logTap(customizeArea = event.customizeArea)
                logTapCustomizeArea()
                customizeAreaActionCreator.tap(customizeArea = event.customizeArea)
            }

            is Event.CustomizeAreaViewed -> {
                customizeAreaEventLogger.logView(customizeArea = event.customizeArea)
                logViewCustomizeArea()
            }

            Event.Initialize -> {
                // The message is marked opened on every Initialize. The page-view log needs both
                // values converted to Eop parameters, so it is skipped when categoryId is null.
                obrivioActionCreator.openMessage(messageId = detailParameter.messageBodyId)
                categoryId?.let {
                    logObrivioOpenedMessageView(
                        categoryId = toObrivioCategoryParam(it),
                        messageBodyId = toObrivioItemParam(detailParameter.messageBodyId)
                    )
                }
            }

            is Event.UnreadZeroBannerViewed -> {
                // The banner is logged as a customize area view and also as an Eop view event with
                // its own option string.
                customizeAreaEventLogger.logView(customizeArea = event.customizeArea)
                logViewUnreadBanner()
            }

            is Event.UnreadZeroBannerTapped -> {
                viewModelScope.launch {
                    effects.emit(ConsumableEvent(Effect.CustomizeAreaEffect(customizeAreaWrapper = event.customizeArea)))
                }
                // Clearing the banner hides it right away. It can reappear only if the store's
                // unreadZeroBanner flow emits a value again. Unlike a customize area tap, this
                // branch does not call customizeAreaActionCreator.tap.
                state.update { state ->
                    state.copy(
                        zeroUnreadBanner = null
                    )
                }
                customizeAreaEventLogger.logTap(customizeArea = event.customizeArea)
                logTapUnreadBanner()
            }
        }
    }

    /**
     * The option string embeds both parameter values. For example, a category value of A and an
     * item value of B give "mslkun_A_view_B".
     */
    private fun logObrivioOpenedMessageView(categoryId: ObrivioCategoryParam, messageBodyId: ObrivioItemParam) {
        obrivioEopLogger.sendLog(
            service = EopService.Obrivio,
            action = EopAction.PageView,
            page = EopPage.ObrivioMessageDetail,
            option = "mslkun_${categoryId.value}_view_${messageBodyId.value}"
        )
    }

    /**
     * Sends an Eop tap event for the customize area. It differs from the banner tap only in its
     * option string.
     */
    private fun logTapCustomizeArea() {
        obrivioEopLogger.sendLog(
            service = EopService.Obrivio,
            action = EopAction.Tap,
            page = EopPage.ObrivioMessageDetail,
            option = "customize_area"
        )
    }

    /**
     * Sends an Eop view event for the customize area.
     */
    private fun logViewCustomizeArea() {
        obrivioEopLogger.sendLog(
            service = EopService.Obrivio,
            action = EopAction.View,
            page = EopPage.ObrivioMessageDetail,
            option = "customize_area"
        )
    }

    /**
     * Sends an Eop view event with the "unread_zero_banner" option.
     */
    private fun logViewUnreadBanner() {
        obrivioEopLogger.sendLog(
            service = EopService.Obrivio,
            action = EopAction.View,
            page = EopPage.ObrivioMessageDetail,
            option = "unread_zero_banner"
        )
    }

    /**
     * Sends an Eop tap event with the "unread_zero_banner" option.
     */
    private fun logTapUnreadBanner() {
        obrivioEopLogger.sendLog(
            service = EopService.Obrivio,
            action = EopAction.Tap,
            page = EopPage.ObrivioMessageDetail,
            option = "unread_zero_banner"
        )
    }
}
