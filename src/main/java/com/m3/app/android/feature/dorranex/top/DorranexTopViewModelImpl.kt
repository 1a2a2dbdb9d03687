/*
 * Runs the Dorranex top screen: it keeps one screen state in a MutableStateFlow and sends one-shot
 * navigation and error effects through a shared flow. The collectors started in init feed both
 * flows from the stores, and dispatch turns UI actions into action-creator calls, effects and
 * logging. Category data moves from dorranexStore.categories into allCategories. From there
 * currentCategory picks the selected one by the id held in state, and buildItems turns it into
 * list rows, with a customize-area banner in front where one applies. switchCategory must write
 * selectedCategoryId before it reads currentCategory. It also updates the shared parameter that
 * the detail and register calls receive.
 */
package com.m3.app.android.feature.dorranex.top

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryControllerItem
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.CustomizeAreaList
import com.m3.app.android.domain.dorranex.DorranexActionCreator
import com.m3.app.android.domain.dorranex.DorranexStore
import com.m3.app.android.domain.dorranex.model.DorranexCategory
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.dorranex.model.DorranexMessageHeaderId
import com.m3.app.android.domain.dorranex.model.DorranexMrType
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopAction
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopEffect
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopState
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopState.ListRow
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.DorranexEop
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Only three of the stores are kept as properties; the other stores are used only while init wires
 * up their collectors.
 */
class DorranexTopViewModelImpl(
    private val dorranexEopLogger: DorranexEop,
    dorranexStore: DorranexStore,
    private val dorranexActionCreator: DorranexActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator
) : ViewModel(), DorranexTopContract {

    /**
     * Holds the single source of screen state; its selectedCategoryId is what currentCategory
     * resolves against allCategories on every read.
     */
    private val mutableState = MutableStateFlow(DorranexTopState())
    /**
     * Created with no replay and no buffer, so an effect emitted while nothing collects is
     * dropped, and emit suspends until the active collectors have taken it.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<DorranexTopEffect>>()

    /**
     * This is the latest snapshot from dorranexStore.categories; currentCategory and all list
     * building read from it.
     */
    private var allCategories: List<DorranexCategory> = emptyList()

    /**
     * Kept as a StateFlow so buildItems can read the current banner synchronously through value;
     * the combine in init rebuilds the list when it changes.
     */
    private val campaignCustomizeArea: StateFlow<CustomizeAreaList> =
        customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.DorranexCampaignCategory, viewModelScope)
    private val m3CustomizeArea: StateFlow<CustomizeAreaList> =
        customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.DorranexM3Category, viewModelScope)

    /**
     * Maps a category id to a (first visible index, offset) pair recorded by ScrollItem;
     * switchCategory restores it, and entries are never removed.
     */
    private val scrollPosition = HashMap<DorranexCategoryId, Pair<Int, Int>>()
    /**
     * Carried into register calls and ShowMessageDetail effects; each switchCategory derives a new
     * value from the current one with a per-category campaign key.
     */
    private var parameter = ProjectPerformanceParameter("m3comapp_2_1")

    override val state: StateFlow<DorranexTopState>
        get() = mutableState

    override val effects: Flow<ConsumableEvent<DorranexTopEffect>>
        get() = _effects

    init {
        // Category switch requests from contentsStore for the DORRANEX service are forwarded to the
        // action creator.
        collectSwitchCategoryEvent(contentsStore, M3Service.DORRANEX) {
            switchCategory(DorranexCategoryId.fromValue(it))
        }

        // Each categories emission refreshes the snapshot, picks a default category when needed,
        // then rebuilds the controller bar and list and hides the loader.
        viewModelScope.launch {
            dorranexStore.categories.collect { categories ->
                allCategories = categories
                // This is also null when the selected id is missing from the new snapshot, so a
                // vanished category causes a fresh default to be picked.
                if (currentCategory == null) {
                    // Display priority used to choose the default category.
                    val order = listOf(
                        DorranexCategoryId.Recommend,
                        DorranexCategoryId.UpcomingExpirationMessage,
                        DorranexCategoryId.Unread,
                        DorranexCategoryId.UnansweredEnquete,
                        DorranexCategoryId.UnviewedContent,
                        DorranexCategoryId.Unregistered,
                        DorranexCategoryId.Campaign,
                        DorranexCategoryId.OneMessage,
                        DorranexCategoryId.PointReducedMessage,
                        DorranexCategoryId.Latest,
                        DorranexCategoryId.M3
                    )
                    // Ids of the categories that currently hold at least one message.
                    val nonEmptyIds = categories.filter { it.messages.isNotEmpty() }.map { it.id }
                    // Prefer the first category in display priority that has messages
                    val defaultId = if (nonEmptyIds.isEmpty()) {
                        // With categories [Latest(0 msgs), Unread(3), M3(2)], nonEmptyIds is
                        // [Unread, M3] and Unread wins because order lists it before M3. If every
                        // category is empty, the first one whose id is in order is taken. An empty
                        // snapshot yields null, and switchCategory(null) clears the screen.
                        categories.firstOrNull { it.id in order }?.id
                            ?: categories.firstOrNull()?.id
                    } else {
                        // The two fallbacks cover non-empty categories whose ids are not listed in
                        // order.
                        order.firstOrNull { it in nonEmptyIds }
                            ?: categories.firstOrNull { it.messages.isNotEmpty() }?.id
                            ?: categories.firstOrNull()?.id
                    }
                    // This runs before the update below, so current.selectedCategoryId already
                    // holds the new selection when controller items are marked.
                    switchCategory(defaultId)
                }
                // listPosition is left untouched here, so a scroll position restored by
                // switchCategory survives a data refresh.
                mutableState.update { current ->
                    val listItems = currentCategory?.let { buildItems(it) }
                    // Controller items follow allCategories in store order, and the one matching
                    // the selected id is marked selected.
                    val controllerItems = allCategories.map {
                        CategoryControllerItem(
                            id = it.id,
                            title = it.shortName,
                            isSelected = it.id == current.selectedCategoryId
                        )
                    }
                    current.copy(
                        categoryControllerItems = controllerItems,
                        categoryTitle = currentCategory?.name.orEmpty(),
                        listItems = listItems.orEmpty(),
                        isLoadingVisible = false
                    )
                }
            }
        }

        viewModelScope.launch {
            // Clearing the flag re-enables AppearLastListItem to request the next page.
            dorranexStore.additionalLoadedEvents.collect {
                mutableState.update { it.copy(isAdditionalLoading = false) }
            }
        }

        viewModelScope.launch {
            // Ends the loader that ClickRegisterAll and the unregistered-message clicks turn on.
            dorranexStore.registerCompletedEvents.collect {
                mutableState.update { it.copy(isLoadingVisible = false) }
            }
        }

        viewModelScope.launch {
            // The loader is hidden even if no category is selected, in which case the detail is
            // then dropped.
            dorranexStore.detailEvents.collect { detail ->
                mutableState.update { it.copy(isLoadingVisible = false) }
                val category = currentCategory ?: return@collect
                // The fifth argument is false here, where toDetailParameter would pass alreadyRead
                // or true.
                val parameter = DorranexMessageDetailParameter(
                    detail.messageType,
                    detail.mrType,
                    detail.mrId,
                    detail.messageBodyId,
                    false
                )
                // Opens a one-item detail pager for this message.
                navigateToDetail(parameter, category)
            }
        }

        viewModelScope.launch {
            // The Error effect is emitted first; because emit can suspend on collectors, the flag
            // resets only after delivery.
            dorranexStore.additionalLoadErrors.collect { error ->
                _effects.emit(ConsumableEvent(DorranexTopEffect.Error(error)))
                mutableState.update { it.copy(isAdditionalLoading = false) }
            }
        }

        viewModelScope.launch {
            // A failed registration shows the error and hides the loader started by the register
            // actions.
            dorranexStore.registerErrors.collect { error ->
                _effects.emit(ConsumableEvent(DorranexTopEffect.Error(error)))
                mutableState.update { it.copy(isLoadingVisible = false) }
            }
        }

        viewModelScope.launch {
            // A failed detail fetch shows the error and hides the loader.
            dorranexStore.detailErrors.collect { error ->
                _effects.emit(ConsumableEvent(DorranexTopEffect.Error(error)))
                mutableState.update { it.copy(isLoadingVisible = false) }
            }
        }

        viewModelScope.launch {
            // Pull-to-refresh spinner mirrors the contents loading flag set by updateAllServices.
            contentsStore.loading.collect { loading ->
                mutableState.update { it.copy(isRefreshing = loading) }
            }
        }

        viewModelScope.launch {
            // Both inputs are StateFlows, so this fires once at start and again on every banner
            // change. listPosition is reset to null so the rebuilt list is not forced to a stored
            // position.
            combine(
                campaignCustomizeArea, m3CustomizeArea
            ) { _, _ ->
                currentCategory?.let { category ->
                    mutableState.update { it.copy(listItems = buildItems(category), listPosition = null) }
                }
            }.collect()
        }
    }

    /**
     * Recomputed on each read by a linear search; it is null before the first categories emission,
     * after switchCategory(null), or when the selected id is absent.
     */
    private val currentCategory: DorranexCategory?
        get() = allCategories.firstOrNull { it.id == mutableState.value.selectedCategoryId }

    /**
     * A page view is sent only when a category is selected, with a label built from the category
     * id value.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        val category = currentCategory ?: return
        val categoryId = category.id
        dorranexEopLogger.sendSimple(
            EopService.Dorranex,
            EopAction.PageView,
            TrackingKey.Dorranex,
            "dorranex_${categoryId.value}_top"
        )
    }

    /**
     * Handles every screen action on the caller's thread; effects are emitted in new
     * viewModelScope coroutines so dispatch never suspends.
     */
    override fun dispatch(event: DorranexTopAction) {
        when (event) {
            is DorranexTopAction.AppearCustomizeArea -> {
                // Records a banner impression with both the customize-area logger and the EOP
                // logger.
                customizeAreaEventLogger.logView(event.customizeArea)
                dorranexEopLogger.sendSimple(
                    EopService.Dorranex,
                    EopAction.View,
                    TrackingKey.Dorranex,
                    "customize_area"
                )
            }

            // Loads the next page only when the category reports more data and no page request is
            // in flight.
            DorranexTopAction.AppearLastListItem -> {
                val category = currentCategory ?: return
                if (category.readableMore && !mutableState.value.isAdditionalLoading) {
                    // The flag is set before the request so repeated last-item appearances don't
                    // send duplicates; additionalLoadedEvents or additionalLoadErrors clear it.
                    mutableState.update { it.copy(listPosition = null, isAdditionalLoading = true) }
                    // Latest header ids of the E-detail and V-detail messages currently shown
                    val latestHeaderIds = mutableState.value.listItems
                        .fold(Pair<DorranexMessageHeaderId?, DorranexMessageHeaderId?>(null, null)) { acc, row ->
                            if (row is ListRow.DorranexRow) {
                                // The fold keeps the last header id of each kind in row order.
                                // Rows [E(h1), V(h2), E(h3), banner] give (h3, h2); with no V rows
                                // the second value stays null.
                                when (val item = row.item) {
                                    is DorranexListItem.EDetailMessage -> item.messageHeaderId to acc.second
                                    is DorranexListItem.VDetailMessage -> acc.first to item.messageHeaderId
                                    else -> acc
                                }
                            } else {
                                acc
                            }
                        }
                    // Either id may be passed as null when no row of that kind is shown.
                    dorranexActionCreator.loadAdditionalListItems(
                        category.id,
                        latestHeaderIds.first?.value,
                        latestHeaderIds.second?.value
                    )
                }
            }

            is DorranexTopAction.ClickCategoryControllerItem -> {
                // Switches first, so the controller, title and list update before the tap is
                // logged.
                switchCategory(event.categoryId)
                val categoryId = event.categoryId
                dorranexEopLogger.sendSimple(
                    EopService.Dorranex,
                    EopAction.Tap,
                    TrackingKey.Dorranex,
                    "controller_dorranex_${categoryId.value}"
                )
            }

            is DorranexTopAction.ClickCustomizeArea -> {
                // Navigation is emitted asynchronously, so logging and the banner replacement
                // below run without waiting for it.
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(DorranexTopEffect.ShowCustomizeArea(event.customizeArea)))
                }
                customizeAreaEventLogger.logClick(event.customizeArea)
                dorranexEopLogger.sendSimple(
                    EopService.Dorranex,
                    EopAction.Tap,
                    TrackingKey.Dorranex,
                    "customize_area"
                )
                // Asks the action creator to replace the tapped banner when it sees fit; any new
                // banner reaches the list through the combine in init.
                customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(event.customizeArea)
            }

            DorranexTopAction.ClickErrorAction -> {
                // Retrying after an error reloads every service, not only Dorranex.
                contentsActionCreator.updateAllServices()
            }

            DorranexTopAction.PullToRefresh -> {
                // The spinner state comes back through contentsStore.loading.
                contentsActionCreator.updateAllServices()
            }

            is DorranexTopAction.ClickEDetailMessage -> {
                val category = currentCategory ?: return
                // The pager list holds every E-detail message of the category, not just the
                // visible rows. For messages [E(a), V(b), E(c)], a tap on c gives parameters [a,
                // c] and index 1. indexOfFirst yields -1 when nothing matches.
                val parameters = category.messages.asSequence()
                    .mapNotNull { item -> (item as? DorranexListItem.EDetailMessage)?.let { toDetailParameter(it) } }
                    .toList()
                val index = parameters.indexOfFirst {
                    it.mrId == event.item.mrId && it.messageBodyId == event.item.messageBodyId
                }
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            DorranexTopEffect.ShowMessageDetail(parameters, index, parameter, mutableState.value.selectedCategoryId)
                        )
                    )
                }
            }

            is DorranexTopAction.ClickImageOfEDetailMessage -> {
                // The E-detail row is turned into an MrProfile typed MR and handled like a
                // profile-image tap. java.net.URI(String) throws URISyntaxException when the text
                // is not a valid URI.
                val message = event.item
                onClickMrImage(
                    DorranexListItem.MrProfile(
                        mrPictureUrl = java.net.URI(message.mrPictureUrl.toString()),
                        serviceLabel = message.serviceLabel,
                        mrName = message.mrName,
                        companyName = message.companyName,
                        mrType = DorranexMrType.MR,
                        mrId = message.mrId,
                        messageType = message.messageType
                    )
                )
            }

            is DorranexTopAction.ClickEDetailUnviewedContentMessage -> {
                val category = currentCategory ?: return
                // Same pager building as the E-detail case, limited to unviewed-content E-detail
                // messages.
                val parameters = category.messages.asSequence()
                    .mapNotNull { item ->
                        (item as? DorranexListItem.EDetailUnviewedContentMessage)?.let { toDetailParameter(it) }
                    }
                    .toList()
                val index = parameters.indexOfFirst {
                    it.mrId == event.item.mrId && it.messageBodyId == event.item.messageBodyId
                }
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            DorranexTopEffect.ShowMessageDetail(parameters, index, parameter, mutableState.value.selectedCategoryId)
                        )
                    )
                }
            }

            is DorranexTopAction.ClickImageOfEDetailUnviewedContentMessage -> {
                val message = event.item
                // Same conversion as the E-detail image tap, with type MR.
                onClickMrImage(
                    DorranexListItem.MrProfile(
                        mrPictureUrl = java.net.URI(message.mrPictureUrl.toString()),
                        serviceLabel = message.serviceLabel,
                        mrName = message.mrName,
                        companyName = message.companyName,
                        mrType = DorranexMrType.MR,
                        mrId = message.mrId,
                        messageType = message.messageType
                    )
                )
            }

            is DorranexTopAction.ClickEDetailUnansweredEnqueteMessage -> {
                val category = currentCategory ?: return
                // Pager over unanswered-survey E-detail messages only; the matching rule is mrId
                // plus messageBodyId.
                val parameters = category.messages.asSequence()
                    .mapNotNull { item ->
                        (item as? DorranexListItem.EDetailUnansweredEnqueteMessage)?.let { toDetailParameter(it) }
                    }
                    .toList()
                val index = parameters.indexOfFirst {
                    it.mrId == event.item.mrId && it.messageBodyId == event.item.messageBodyId
                }
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            DorranexTopEffect.ShowMessageDetail(parameters, index, parameter, mutableState.value.selectedCategoryId)
                        )
                    )
                }
            }

            is DorranexTopAction.ClickImageOfEDetailUnansweredEnqueteMessage -> {
                val message = event.item
                // Built the same way as the other E-detail image taps, typed MR.
                onClickMrImage(
                    DorranexListItem.MrProfile(
                        mrPictureUrl = java.net.URI(message.mrPictureUrl.toString()),
                        serviceLabel = message.serviceLabel,
                        mrName = message.mrName,
                        companyName = message.companyName,
                        mrType = DorranexMrType.MR,
                        mrId = message.mrId,
                        messageType = message.messageType
                    )
                )
            }

            is DorranexTopAction.ClickVDetailMessage -> {
                val category = currentCategory ?: return
                // Pager over V-detail messages only; their parameters carry MYMR from
                // toDetailParameter.
                val parameters = category.messages.asSequence()
                    .mapNotNull { item -> (item as? DorranexListItem.VDetailMessage)?.let { toDetailParameter(it) } }
                    .toList()
                val index = parameters.indexOfFirst {
                    it.mrId == event.item.mrId && it.messageBodyId == event.item.messageBodyId
                }
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            DorranexTopEffect.ShowMessageDetail(parameters, index, parameter, mutableState.value.selectedCategoryId)
                        )
                    )
                }
            }

            is DorranexTopAction.ClickImageOfVDetailMessage -> {
                val message = event.item
                // V-detail images map to a profile typed MYMR, where E-detail images use MR.
                onClickMrImage(
                    DorranexListItem.MrProfile(
                        mrPictureUrl = java.net.URI(message.mrPictureUrl.toString()),
                        serviceLabel = message.serviceLabel,
                        mrName = message.mrName,
                        companyName = message.companyName,
                        mrType = DorranexMrType.MYMR,
                        mrId = message.mrId,
                        messageType = message.messageType
                    )
                )
            }

            is DorranexTopAction.ClickVDetailUnviewedContentMessage -> {
                val category = currentCategory ?: return
                // Pager over unviewed-content V-detail messages only.
                val parameters = category.messages.asSequence()
                    .mapNotNull { item ->
                        (item as? DorranexListItem.VDetailUnviewedContentMessage)?.let { toDetailParameter(it) }
                    }
                    .toList()
                val index = parameters.indexOfFirst {
                    it.mrId == event.item.mrId && it.messageBodyId == event.item.messageBodyId
                }
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            DorranexTopEffect.ShowMessageDetail(parameters, index, parameter, mutableState.value.selectedCategoryId)
                        )
                    )
                }
            }

            is DorranexTopAction.ClickImageOfVDetailUnviewedContentMessage -> {
                val message = event.item
                // Typed MYMR like the other V-detail image taps.
                onClickMrImage(
                    DorranexListItem.MrProfile(
                        mrPictureUrl = java.net.URI(message.mrPictureUrl.toString()),
                        serviceLabel = message.serviceLabel,
                        mrName = message.mrName,
                        companyName = message.companyName,
                        mrType = DorranexMrType.MYMR,
                        mrId = message.mrId,
                        messageType = message.messageType
                    )
                )
            }

            is DorranexTopAction.ClickVDetailUnansweredEnqueteMessage -> {
                val category = currentCategory ?: return
                // Pager over unanswered-survey V-detail messages only.
                val parameters = category.messages.asSequence()
                    .mapNotNull { item ->
                        (item as? DorranexListItem.VDetailUnansweredEnqueteMessage)?.let { toDetailParameter(it) }
                    }
                    .toList()
                val index = parameters.indexOfFirst {
                    it.mrId == event.item.mrId && it.messageBodyId == event.item.messageBodyId
                }
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            DorranexTopEffect.ShowMessageDetail(parameters, index, parameter, mutableState.value.selectedCategoryId)
                        )
                    )
                }
            }

            is DorranexTopAction.ClickImageOfVDetailUnansweredEnqueteMessage -> {
                val message = event.item
                // Typed MYMR like the other V-detail image taps.
                onClickMrImage(
                    DorranexListItem.MrProfile(
                        mrPictureUrl = java.net.URI(message.mrPictureUrl.toString()),
                        serviceLabel = message.serviceLabel,
                        mrName = message.mrName,
                        companyName = message.companyName,
                        mrType = DorranexMrType.MYMR,
                        mrId = message.mrId,
                        messageType = message.messageType
                    )
                )
            }

            is DorranexTopAction.ClickMrProfile -> {
                // The effect is emitted before the category check, so navigation still happens
                // when nothing is selected; only the tap log needs a category.
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(DorranexTopEffect.ShowMrMessageList(event.item)))
                }
                val category = currentCategory ?: return
                val messageType = event.item.messageType
                val categoryId = category.id
                val mrId = event.item.mrId
                // The label joins the lowercased message type value, the category id value and the
                // mr id value with underscores.
                dorranexEopLogger.sendSimple(
                    EopService.Dorranex,
                    EopAction.Tap,
                    TrackingKey.Dorranex,
                    "${messageType.value.lowercase()}_${categoryId.value}_${mrId.value}"
                )
            }

            is DorranexTopAction.ClickImageOfMrProfile -> {
                // Unlike ClickMrProfile, this route does nothing at all when no category is
                // selected.
                onClickMrImage(event.item)
            }

            is DorranexTopAction.ClickRecommendMessage -> {
                val category = currentCategory ?: return
                // A plain list chain rather than a sequence, with the same result as the other
                // click handlers: a pager over recommend messages only.
                val parameters = category.messages
                    .mapNotNull { it as? DorranexListItem.RecommendMessage }
                    .map { toDetailParameter(it) }
                    .toList()
                val index = parameters.indexOfFirst {
                    it.mrId == event.item.mrId && it.messageBodyId == event.item.messageBodyId
                }
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            DorranexTopEffect.ShowMessageDetail(parameters, index, parameter, mutableState.value.selectedCategoryId)
                        )
                    )
                }
            }

            is DorranexTopAction.ClickImageOfRecommendMessage -> {
                val message = event.item
                // Recommend images map to a profile typed MR.
                onClickMrImage(
                    DorranexListItem.MrProfile(
                        mrPictureUrl = java.net.URI(message.mrPictureUrl.toString()),
                        serviceLabel = message.serviceLabel,
                        mrName = message.mrName,
                        companyName = message.companyName,
                        mrType = DorranexMrType.MR,
                        mrId = message.mrId,
                        messageType = message.messageType
                    )
                )
            }

            DorranexTopAction.ClickRegisterAll -> {
                val category = currentCategory ?: return
                // Only unregistered E-detail messages count. With none, nothing is shown,
                // requested or logged.
                val mrIds = category.messages
                    .mapNotNull { it as? DorranexListItem.UnregisteredEDetailMessage }
                    .map { it.mrId }
                if (mrIds.isNotEmpty()) {
                    // The loader stays up until registerCompletedEvents or registerErrors clears
                    // it.
                    mutableState.update { it.copy(isLoadingVisible = true) }
                    dorranexActionCreator.registerAllMr(ArrayList(mrIds), parameter)
                    dorranexEopLogger.sendSimple(
                        EopService.Dorranex,
                        EopAction.Tap,
                        TrackingKey.Dorranex,
                        "dorranex_register_all"
                    )
                }
            }

            is DorranexTopAction.ClickUnregisteredMrMessage -> {
                // The category is only needed for the log, but a missing one also skips the
                // registration.
                val category = currentCategory ?: return
                mutableState.update { it.copy(isLoadingVisible = true) }
                // Registers by the message's mr id value.
                dorranexActionCreator.registerMr(parameter, event.item.mrId.value)
                dorranexEopLogger.sendMessageCategory(
                    event.item.messageType,
                    category.id
                )
            }

            is DorranexTopAction.ClickUnregisteredVDetailMessage -> {
                val category = currentCategory ?: return
                mutableState.update { it.copy(isLoadingVisible = true) }
                // V-detail registration uses the message's client id rather than an mr id.
                dorranexActionCreator.registerMessageMr(parameter, event.item.clientId.value)
                dorranexEopLogger.sendMessageCategory(
                    event.item.messageType,
                    category.id
                )
            }

            is DorranexTopAction.ScrollItem -> {
                // Scrolls are ignored while no category is selected; the latest report per
                // category overwrites earlier ones.
                val selectedId = mutableState.value.selectedCategoryId ?: return
                scrollPosition[selectedId] = event.index to event.offset
            }
        }
    }

    /**
     * Builds rows as an optional banner first, followed by one row per message in store order.
     */
    private fun buildItems(category: DorranexCategory): List<ListRow> {
        val messages = category.messages
        // Campaign is exempt so its banner can show even with no messages; every other empty
        // category gives an empty list.
        if (messages.isEmpty() && category.id != DorranexCategoryId.Campaign) {
            return emptyList()
        }
        val campaignArea = campaignCustomizeArea.value.peekItem()
        val m3Area = m3CustomizeArea.value.peekItem()
        return buildList {
            // The campaign banner shows only when its groupId equals the category's
            // customizeAreaGroupId. The M3 banner shows whenever one is present.
            if (category.id == DorranexCategoryId.Campaign &&
                campaignArea != null &&
                campaignArea.groupId == category.customizeAreaGroupId
            ) {
                add(ListRow.CustomizeAreaRow(campaignArea))
            } else if (category.id == DorranexCategoryId.M3 && m3Area != null) {
                add(ListRow.CustomizeAreaRow(m3Area))
            }
            messages.forEach { message ->
                add(ListRow.DorranexRow(message))
            }
        }
    }

    /**
     * Always sends a single-item pager at index 0; the qualified this reaches the property,
     * because the argument of the same name shadows it.
     */
    private fun navigateToDetail(parameter: DorranexMessageDetailParameter, category: DorranexCategory) {
        viewModelScope.launch {
            _effects.emit(ConsumableEvent(DorranexTopEffect.ShowMessageDetail(listOf(parameter), 0, this@DorranexTopViewModelImpl.parameter, category.id)))
        }
    }

    /**
     * Unlike ClickMrProfile, nothing is emitted or logged when no category is selected.
     */
    private fun onClickMrImage(item: DorranexListItem.MrProfile) {
        val category = currentCategory ?: return
        viewModelScope.launch {
            _effects.emit(ConsumableEvent(DorranexTopEffect.ShowMrMessageList(item)))
        }
        val messageType = item.messageType
        val categoryId = category.id
        val mrId = item.mrId
        // The label is like the profile-tap label but has thumbnail between the category id and
        // the mr id.
        dorranexEopLogger.sendSimple(
            EopService.Dorranex,
            EopAction.Tap,
            TrackingKey.Dorranex,
            "${messageType.value.lowercase()}_${categoryId.value}_thumbnail_${mrId.value}",
        )
    }

    /**
     * Null clears the title, the list, the selection and the register-all button, and leaves the
     * parameter unchanged.
     */
    private fun switchCategory(categoryId: DorranexCategoryId?) {
        if (categoryId == null) {
            mutableState.update {
                it.copy(
                    categoryTitle = "",
                    listItems = emptyList(),
                    selectedCategoryId = null,
                    isRegisterAllVisible = false
                )
            }
        } else {
            // Must come first, because currentCategory below resolves through the selected id in
            // state.
            mutableState.update { it.copy(selectedCategoryId = categoryId) }
            // An id missing from allCategories stays selected but gets an empty title and list.
            val category = currentCategory
            val title = category?.name ?: ""
            val listItems = category?.let { buildItems(it) }
            // Selection is re-marked on the existing controller items rather than rebuilt from
            // allCategories.
            val controllerItems = mutableState.value.categoryControllerItems
                .map { item -> item.copy(isSelected = item.id == categoryId) }
            mutableState.update {
                // An id first shown gets (0, 0); one scrolled earlier to (12, 40) gets that pair
                // back.
                val position = scrollPosition.getOrDefault(categoryId, 0 to 0)
                it.copy(
                    categoryControllerItems = controllerItems,
                    categoryTitle = title,
                    listItems = listItems.orEmpty(),
                    listPosition = position,
                    isRegisterAllVisible = categoryId == DorranexCategoryId.Unregistered
                )
            }
            // Each switch derives from the current value, so the campaign key follows the latest
            // selected category.
            parameter = parameter.withCampaignKey("category_${categoryId.value}")
        }
    }

    /**
     * toDetailParameter maps list items to detail parameters. E-detail kinds and recommend
     * messages get MR; V-detail kinds get MYMR. Plain E/V-detail and recommend messages pass
     * alreadyRead, while the unviewed-content and unanswered-survey kinds pass true. Any other
     * item throws IllegalArgumentException. The click handlers only pass items already filtered to
     * a listed type.
     */
    companion object {
        @JvmStatic
        fun toDetailParameter(item: DorranexListItem): DorranexMessageDetailParameter = when (item) {
            is DorranexListItem.EDetailMessage -> DorranexMessageDetailParameter(
                item.messageType,
                DorranexMrType.MR,
                item.mrId,
                item.messageBodyId,
                item.alreadyRead
            )

            is DorranexListItem.VDetailMessage -> DorranexMessageDetailParameter(
                item.messageType,
                DorranexMrType.MYMR,
                item.mrId,
                item.messageBodyId,
                item.alreadyRead
            )

            is DorranexListItem.EDetailUnviewedContentMessage -> DorranexMessageDetailParameter(
                item.messageType,
                DorranexMrType.MR,
                item.mrId,
                item.messageBodyId,
                true
            )

            is DorranexListItem.VDetailUnviewedContentMessage -> DorranexMessageDetailParameter(
                item.messageType,
                DorranexMrType.MYMR,
                item.mrId,
                item.messageBodyId,
                true
            )

            is DorranexListItem.EDetailUnansweredEnqueteMessage -> DorranexMessageDetailParameter(
                item.messageType,
                DorranexMrType.MR,
                item.mrId,
                item.messageBodyId,
                true
            )

            is DorranexListItem.VDetailUnansweredEnqueteMessage -> DorranexMessageDetailParameter(
                item.messageType,
                DorranexMrType.MYMR,
                item.mrId,
                item.messageBodyId,
                true
            )

            is DorranexListItem.RecommendMessage -> DorranexMessageDetailParameter(
                item.messageType,
                DorranexMrType.MR,
                item.mrId,
                item.messageBodyId,
                item.alreadyRead
            )

            else -> throw IllegalArgumentException()
        }
    }
}
