/*
 * Drives a message detail screen. It merges the message store, the unread-zero banner store and
 * the customize-area store into one State flow, and sends one-shot navigation and error signals
 * through a separate effects flow. In init, every collector is started in viewModelScope before
 * loadDetailItem is called, so no store emission caused by that load is missed. The screen then
 * calls dispatch for each user action, while onResume refetches the banner status on every resume
 * except the first.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import deeplink.action.DeepLinkHandler
import deeplink.action.DeepLinkAction
import com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CompletedUnreadZeroBannerStatus
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBannerStatus
import com.m3.app.android.domain.dorranex.DorranexActionCreator
import com.m3.app.android.domain.dorranex.DorranexStore
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.dorranex.model.DorranexMrType
import com.m3.app.android.domain.dorranex.model.UnreadZeroBannerType
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerActionCreator
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerStore
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.DorranexEop
import app.session.PersistentCookieManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey
import app.util.convert.toJavaUri

class DorranexMessageViewModelImpl @AssistedInject constructor(
    private val dorranexEopLogger: DorranexEop,
    private val appsFlyerRepository: DeepLinkHandler,
    private val bottomNavigationActionCreator: BottomNavigationActionCreator,
    dorranexStore: DorranexStore,
    private val dorranexActionCreator: DorranexActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    persistCookieManager: PersistentCookieManager,
    private val unreadZeroBannerActionCreator: UnreadZeroBannerActionCreator,
    unreadZeroBannerStore: UnreadZeroBannerStore,
    @Assisted private val detailParameter: DorranexMessageDetailParameter,
    @Assisted projectPerformanceParameter: ProjectPerformanceParameter,
    @Assisted private val id: DorranexCategoryId?,
) : ViewModel(), DorranexMessageContract {

    /**
     * Dagger pairs assisted factory arguments with constructor parameters by type, not by name, so
     * categoryId maps onto id here.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            detailParameter: DorranexMessageDetailParameter,
            projectPerformanceParameter: ProjectPerformanceParameter,
            categoryId: DorranexCategoryId?,
        ): DorranexMessageViewModelImpl
    }

    /**
     * All writes go through update with copy, so each change replaces the whole State atomically
     * and the screen only ever sees the read-only state view.
     */
    private val mutableState = MutableStateFlow(DorranexMessageContract.State())
    override val state: StateFlow<DorranexMessageContract.State>
        get() = mutableState

    /**
     * This flow has no replay. An emit made while nothing is collecting is dropped, and the screen
     * sees nothing for it. An emit made while something is collecting suspends, which is why every
     * emit below runs inside a launched coroutine.
     */
    private val mutableEffects = MutableSharedFlow<ConsumableEvent<DorranexMessageContract.Effect>>()
    override val effects: SharedFlow<ConsumableEvent<DorranexMessageContract.Effect>>
        get() = mutableEffects

    init {
        // The collection is tied to viewModelScope, so it ends when the view model is cleared.
        val customizeAreaFlow = customizeAreaStore.observeCustomizeArea(
            displaySite = CustomizeAreaDisplaySite.DorranexMessageDetail,
            coroutineScope = viewModelScope,
        )

        // The stored session cookies are copied into the WebView store before the detail is loaded
        // at the end of init, so the load carries the current session.
        persistCookieManager.syncCookies()

        // mapNotNull holds the state back until the category map holds an entry for this mrId.
        // After that, combine rebuilds item, banner status and expansion whenever either the
        // category or the banner status changes. For example, a message whose banner type is NONE
        // gets a null status and a collapsed banner. A CompletedUnreadZeroBannerStatus with a
        // non-null additionalActionDetailUrl gets an expanded banner.
        dorranexStore.currentCategory
                .mapNotNull { categories ->
                    categories[detailParameter.mrId]
                }
                .combine(
                        unreadZeroBannerStore.status
                ) { category, status ->
                    val item = category[detailParameter.messageBodyId]
                    // 未読ゼロバナー対象外のメッセージではステータスを表示しない
                    val unreadZeroBannerStatus =
                            if (item == null || item.unreadZeroBannerType == UnreadZeroBannerType.NONE) null else status
                    // Each emission recomputes isUnreadZeroBannerExpanded from the status, so an
                    // expand or collapse done through dispatch lasts only until the next store
                    // emission.
                    mutableState.update {
                        it.copy(
                                item = item,
                                unreadZeroBannerStatus = unreadZeroBannerStatus,
                                isUnreadZeroBannerExpanded = when (unreadZeroBannerStatus) {
                                    is CompletedUnreadZeroBannerStatus -> unreadZeroBannerStatus.additionalActionDetailUrl != null
                                    is UncompletedUnreadZeroBannerStatus, null -> false
                                }
                        )
                    }
                }.launchIn(viewModelScope)

        // Detail load failures from the store become error effects, which the page shows.
        dorranexStore.deleteEvents
                .onEach { mutableEffects.emit(ConsumableEvent(DorranexMessageContract.Effect.Error(it))) }
                .launchIn(viewModelScope)

        // Each customize-area emission replaces the state's area with whatever
        // RotatingPicker.nextItem returns for it.
        customizeAreaFlow
                .onEach {
                    mutableState.update { state ->
                        state.copy(customizeArea = RotatingPicker.nextItem(it))
                    }
                }.launchIn(viewModelScope)

        // 詳細データ取得
        dorranexActionCreator.loadDetailItem(
                detailParameter = detailParameter,
                parameter = projectPerformanceParameter,
        )
    }

    /**
     * Each branch does its state updates, logging and store calls synchronously. Effects and
     * navigation run in coroutines on viewModelScope, so they can finish after dispatch returns.
     */
    override fun dispatch(event: DorranexMessageContract.Action) {
        when (event) {
            // Every appearance marks the message as read and sends a page view. The id part of the
            // contents string falls back to -1 when id is null, and only the last 18 characters of
            // the body id are kept. For example, id 12 and body id ABCDEFGHIJKLMNOPQRST give
            // dorranex_12_view_CDEFGHIJKLMNOPQRST.
            DorranexMessageContract.Action.Appear -> {
                dorranexActionCreator.updateAlreadyRead(
                        mrId = detailParameter.mrId.value,
                        messageBodyId = detailParameter.messageBodyId.value,
                )

                // まだ開封していないもののみ計測
                if (!detailParameter.isAlreadyRead) {
                    // The when expression covers both mrType values and produces the matching open
                    // action, which also hands to the deep-link handler.
                    when (detailParameter.mrType) {
                        DorranexMrType.MR -> DeepLinkAction.DorranexOpen(detailParameter.messageBodyId)

                        DorranexMrType.MYMR -> DeepLinkAction.MymrOpen(detailParameter.messageBodyId)
                    }
                        .also { appsFlyerRepository.handle(it) }
                }
                // 表示
                dorranexEopLogger.sendSimple(
                        service = EopService.Dorranex,
                        action = EopAction.PageView,
                        page = TrackingKey.DorranexMessageDetail,
                        contents = "dorranex_" +
                                "${id?.value ?: -1}_" +
                                "view_${detailParameter.messageBodyId.value.takeLast(18)}"
                )
            }

            is DorranexMessageContract.Action.OpenMessage -> {
                //未読ゼロリクエスト
                unreadZeroBannerActionCreator.loadUnreadZeroBannerStatus()
                // Opening a message refreshes the bottom navigation items together with the banner
                // status.
                bottomNavigationActionCreator.loadBottomNavigationItem()
            }

            is DorranexMessageContract.Action.AppearCustomizeArea -> {
                // A customize-area view is logged twice: once through the area logger with the
                // area itself, and once as a generic EOP view event.
                customizeAreaEventLogger.logView(event.ca)
                dorranexEopLogger.sendSimple(
                        service = EopService.Dorranex,
                        action = EopAction.View,
                        page = TrackingKey.DorranexMessageDetail,
                        contents = "customize_area",
                )
            }

            is DorranexMessageContract.Action.AppearUnreadZeroBanner -> {
                // The banner status is passed to the same customize-area logger that logs area
                // views.
                customizeAreaEventLogger.logView(event.unreadZeroBannerStatus)
                dorranexEopLogger.sendSimple(
                        service = EopService.Dorranex,
                        action = EopAction.View,
                        page = TrackingKey.DorranexMessageDetail,
                        contents = "unread_zero_banner",
                )
            }

            // Closing the error dialog reloads all categories. The detail for this screen is not
            // requested again here.
            DorranexMessageContract.Action.CloseErrorDialog -> dorranexActionCreator.updateAllCategories()

            is DorranexMessageContract.Action.ClickCustomizeArea -> {
                // The effect is emitted in its own coroutine. The logging and the
                // replaceCustomizeAreasIfNeeded call below therefore run right away, whether or
                // not the screen has received the effect yet.
                viewModelScope.launch {
                    mutableEffects.emit(ConsumableEvent(DorranexMessageContract.Effect.ShowCustomizeArea(event.ca)))
                }
                customizeAreaEventLogger.logClick(event.ca)
                dorranexEopLogger.sendSimple(
                        service = EopService.Dorranex,
                        action = EopAction.Tap,
                        page = TrackingKey.DorranexMessageDetail,
                        contents = "customize_area",
                )
                customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(event.ca)
            }

            // The tap does nothing while no item is loaded. Otherwise a profile is built from the
            // loaded item's display fields and the ids and types in detailParameter, then emitted
            // as an effect.
            DorranexMessageContract.Action.ClickMrProfile -> {
                mutableState.value.item?.let { item ->
                    DorranexListItem.MrProfile(
                            mrPictureUrl = item.mrPictureUrl.toJavaUri(),
                            serviceLabel = item.serviceLabel,
                            mrName = item.mrName,
                            companyName = item.companyName,
                            mrType = detailParameter.mrType,
                            mrId = detailParameter.mrId,
                            messageType = detailParameter.messageType,
                    ).let {
                        viewModelScope.launch {
                            mutableEffects.emit(ConsumableEvent(DorranexMessageContract.Effect.ShowMrMessageList(it)))
                        }
                    }
                }
            }

            is DorranexMessageContract.Action.ClickUnreadZeroBanner -> {
                // A completed status with an extra action URL only expands the banner. A completed
                // status without one, or an uncompleted status, navigates to detailUrl.
                when (event.unreadZeroBannerStatus) {
                    is CompletedUnreadZeroBannerStatus -> {
                        //表示に追加のアクションボタン連携URLがあるか
                        if (event.unreadZeroBannerStatus.additionalActionDetailUrl != null) {
                            //表示を開く。ここではナビゲートしない
                            mutableState.update {
                                it.copy(
                                        isUnreadZeroBannerExpanded = true
                                )
                            }
                        } else {
                            // isLoadingVisible stays true until navigate returns. Any tap that
                            // arrives in that window fails this check, so it neither navigates nor
                            // logs.
                            if (!mutableState.value.isLoadingVisible) {
                                mutableState.update { it.copy(isLoadingVisible = true) }
                                viewModelScope.launch {
                                    dorranexActionCreator.navigate(
                                            event.unreadZeroBannerStatus.detailUrl
                                    )
                                    mutableState.update { it.copy(isLoadingVisible = false) }
                                }
                                // The click is logged when it is accepted, not after navigation
                                // finishes.
                                customizeAreaEventLogger.logClick(event.unreadZeroBannerStatus)
                                dorranexEopLogger.sendUnreadZeroBanner()
                            }
                        }
                    }

                    is UncompletedUnreadZeroBannerStatus -> {
                        // This branch is guarded the same way as the completed case, and it
                        // navigates to the uncompleted status's detailUrl.
                        if (!mutableState.value.isLoadingVisible) {
                            mutableState.update { it.copy(isLoadingVisible = true) }
                            viewModelScope.launch {
                                dorranexActionCreator.navigate(event.unreadZeroBannerStatus.detailUrl)
                                mutableState.update { it.copy(isLoadingVisible = false) }
                            }
                            customizeAreaEventLogger.logClick(event.unreadZeroBannerStatus)
                            dorranexEopLogger.sendUnreadZeroBanner()
                        }
                    }
                }
            }

            is DorranexMessageContract.Action.ClickExpandedCompletedUnreadZeroBannerAcquireAdditionalAction -> {
                // When additionalActionDetailUrl is null, nothing is navigated. The loading flag
                // is still set and cleared, and the click is still logged.
                if (!mutableState.value.isLoadingVisible) {
                    mutableState.update { it.copy(isLoadingVisible = true) }
                    viewModelScope.launch {
                        event.unreadZeroBannerStatus.additionalActionDetailUrl?.let {
                            dorranexActionCreator.navigate(it)
                        }
                        mutableState.update { it.copy(isLoadingVisible = false) }
                    }
                    customizeAreaEventLogger.logClick(event.unreadZeroBannerStatus)
                    dorranexEopLogger.sendUnreadZeroBanner()
                }
            }

            is DorranexMessageContract.Action.ClickExpandedCompletedUnreadZeroBannerAcquireActionOnly -> {
                // This action navigates to the plain detailUrl even while the banner is expanded,
                // which bypasses the additional action.
                if (!mutableState.value.isLoadingVisible) {
                    mutableState.update { it.copy(isLoadingVisible = true) }
                    viewModelScope.launch {
                        dorranexActionCreator.navigate(event.unreadZeroBannerStatus.detailUrl)
                        mutableState.update { it.copy(isLoadingVisible = false) }
                    }
                    customizeAreaEventLogger.logClick(event.unreadZeroBannerStatus)
                    dorranexEopLogger.sendUnreadZeroBanner()
                }
            }

            is DorranexMessageContract.Action.ClickCloseExpandedCompletedUnreadZeroBanner -> {
                // The collapse is written only to local state. The next emission from the category
                // or banner-status flows recomputes the expansion.
                mutableState.update {
                    it.copy(isUnreadZeroBannerExpanded = false)
                }
            }
        }
    }

    /**
     * Becomes true on the first onResume and then stays true for the life of this view model.
     */
    private var alreadySkipped = false

    /**
     * The first resume only sets the flag. Every later resume, such as returning from a page
     * opened by navigate, requests a fresh banner status, and the combine in init then pushes it
     * into state.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (alreadySkipped) {
            unreadZeroBannerActionCreator.loadUnreadZeroBannerStatus()
        } else {
            alreadySkipped = true
        }
    }
}
