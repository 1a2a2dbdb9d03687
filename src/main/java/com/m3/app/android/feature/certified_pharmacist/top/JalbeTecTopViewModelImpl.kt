/*
 * Builds the state of the certified-pharmacist top screen from the category store, the contents
 * loading flag and three banner flows, and turns screen actions into store calls, one-shot effects
 * and EOP logs. The init block subscribes every source on viewModelScope. Each source writes into
 * one MutableStateFlow that the screen reads as state. The selected category id and the category
 * list are kept in plain fields, so the selectedCategory getter always resolves against the latest
 * list. Every item-list rebuild goes through buildListItems, which mixes workshop rows with
 * whichever banners currently hold a value.
 */
package com.m3.app.android.feature.certified_pharmacist.top

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.certified_pharmacist.JalbeTecActionCreator
import com.m3.app.android.domain.certified_pharmacist.JalbeTecStore
import com.m3.app.android.domain.certified_pharmacist.model.JalbeTecCategory
import com.m3.app.android.domain.certified_pharmacist.model.JalbeTecCategoryId
import com.m3.app.android.domain.certified_pharmacist.model.JalbeTecItem
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaEventLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.feature.common.compose.component.CategoryChip
import com.m3.app.android.feature.common.ext.observeContentsCategory
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.sendEopLog
import eopmapper.EopCategoryMapper
import eopmodel.EopCategory
import eoppage.EopPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The stores and the banner store are used only while construction runs; the loggers and action
 * creators are kept for uiEvent and onResume.
 */
class JalbeTecTopViewModelImpl(
    private val jalbeTecEopLogger: EopLogger,
    jalbeTecStore: JalbeTecStore,
    private val jalbeTecActionCreator: JalbeTecActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaEventLogger,
    customizeAreaStore: CustomizeAreaStore,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
) : ViewModel(), JalbeTecTopViewModel {

    private val stateFlow = MutableStateFlow(
        JalbeTecTopState(),
    )

    /**
     * With replay = 1, the last emitted effect is delivered again to a collector that subscribes
     * later.
     */
    private val eventFlow = MutableSharedFlow<Event<JalbeTecTopEffect>>(replay = 1)

    /**
     * Mirrors state.selectedCategoryId; selectCategory writes both, and the logging and page-count
     * branches of uiEvent read this field.
     */
    private var selectedCategoryId: JalbeTecCategoryId? = null
    /**
     * Holds the store's latest list with the Top entry removed; the chips and selectedCategory are
     * derived from it.
     */
    private var categories: List<JalbeTecCategory> = emptyList()

    /**
     * Gives null when no id is selected, when the id is Top, or when the id is not in the current
     * list; callers then fall back to an empty description and an empty item list.
     */
    private val selectedCategory: JalbeTecCategory?
        get() = categories
            .filter { it.id != JalbeTecCategoryId.Top }
            .find { it.id == selectedCategoryId }

    /**
     * Keys are category ids and values are the two numbers from PageCountChanged, either of which
     * may be null; selectCategory reads the entry with Pair(0, 0) as the default.
     */
    private val pageCountsByCategory = hashMapOf<JalbeTecCategoryId, Pair<Int?, Int?>>()

    /**
     * The three banner flows are read synchronously through value in buildListItems and are also
     * observed in init, so a banner change rebuilds the items.
     */
    private val nonprofitBanner = customizeAreaStore.customizeAreaFlow(
        displaySite = CustomizeAreaDisplaySite.Nonprofit,
        scope = viewModelScope,
    )

    private val limitedBanner = customizeAreaStore.customizeAreaFlow(
        displaySite = CustomizeAreaDisplaySite.JalbeTecLimited,
        scope = viewModelScope,
    )

    private val inHouseBanner = customizeAreaStore.inHouseBannerFlow(
        displaySite = InHouseBannerDisplaySite.JalbeTecTop,
        scope = viewModelScope,
    )

    init {
        // Category ids from the contents store are converted with fromValue and routed through
        // selectCategory, the same path a chip tap takes.
        observeContentsCategory(
            viewModel = this,
            contentsStore = contentsStore,
            service = M3Service.CERTIFIED_PHARMACIST,
        ) { selectedCategoryId ->
            selectCategory(JalbeTecCategoryId.fromValue(selectedCategoryId))
        }
        // Each emission replaces the list, picks a default on first load, and then rebuilds the
        // chips, the description and the items.
        jalbeTecStore.categories.onEach { categories ->
            this.categories = categories.filter { it.id != JalbeTecCategoryId.Top }

            // The default is chosen only while nothing has been selected, so later emissions keep
            // the user's choice.
            if (selectedCategoryId == null) {
                // Recommend is used only if it exists with at least one item; an empty Recommend
                // yields null from takeIf, and All is chosen instead.
                val category = this.categories
                    .find { it.id == JalbeTecCategoryId.Recommend }.takeIf { it?.items?.isNotEmpty() == true }
                selectCategory(category?.id ?: JalbeTecCategoryId.All)
            }

            // This runs after selectCategory because selectCategory only re-flags the chips
            // already in state; the chips are rebuilt here so that new categories appear.
            stateFlow.update {
                it.copy(
                    categories = this.categories.map { category ->
                        CategoryChip(
                            id = category.id,
                            label = category.label,
                            selected = category.id == selectedCategoryId,
                        )
                    },
                    description = selectedCategory?.description ?: "",
                    items = selectedCategory?.let { category ->
                        buildListItems(category.items)
                    } ?: emptyList(),
                )
            }
        }.launchIn(viewModelScope)
        // A refresh ends a pending load-more, which lets LoadMore send another request.
        jalbeTecStore.refreshes.onEach {
            stateFlow.update {
                it.copy(
                    isLoadingMore = false,
                )
            }
        }.launchIn(viewModelScope)
        // An error is shown as an effect and also clears isLoadingMore; without that, LoadMore
        // would stay blocked.
        jalbeTecStore.errors.onEach { error ->
            eventFlow.emit(Event(JalbeTecTopEffect.ShowError(error)))
            stateFlow.update {
                it.copy(
                    isLoadingMore = false,
                )
            }
        }.launchIn(viewModelScope)
        contentsStore.isLoading.onEach { isLoading ->
            stateFlow.update {
                it.copy(
                    isLoading = isLoading,
                )
            }
        }.launchIn(viewModelScope)

        // The emitted value is ignored; buildListItems rereads all three banners, and nothing
        // changes while selectedCategory is null.
        nonprofitBanner.onEach {
            val category = selectedCategory
            if (category != null) {
                stateFlow.update { it.copy(items = buildListItems(category.items)) }
            }
        }.launchIn(viewModelScope)

        limitedBanner.onEach {
            val category = selectedCategory
            if (category != null) {
                stateFlow.update { it.copy(items = buildListItems(category.items)) }
            }
        }.launchIn(viewModelScope)

        inHouseBanner.onEach {
            val category = selectedCategory
            if (category != null) {
                stateFlow.update { it.copy(items = buildListItems(category.items)) }
            }
        }.launchIn(viewModelScope)
    }

    override val state: StateFlow<JalbeTecTopState>
        get() = stateFlow

    override val effects: Flow<Event<JalbeTecTopEffect>>
        get() = eventFlow

    override fun uiEvent(event: JalbeTecTopAction) {
        // Every branch runs on the caller's thread; effects are emitted from launched coroutines
        // because emit suspends.
        when (event) {
            is JalbeTecTopAction.CategorySelected -> {
                /**
                 * TopページはONLINE、ALL、TOPだけEOPを送る
                 */
                val eopCategory = EopCategoryMapper.map(event.categoryId)
                // A log is sent only when the logger returns a list page and the category is
                // Online, All or Top; the category is selected in every case.
                jalbeTecEopLogger.listPageFor(eopCategory)?.let { listPage ->
                    when (eopCategory) {
                        EopCategory.Online -> "controller_online"
                        EopCategory.All -> "controller_all"
                        EopCategory.Top -> "controller_top"
                        else -> null
                    }?.let { eopValue ->
                        jalbeTecEopLogger.sendEopLog(
                            service = EopService.JalbeTec,
                            action = EopAction.Tap,
                            page = listPage,
                            value = eopValue,
                        )
                    }
                }
                // Selection happens after logging, and it happens whether or not a log was sent.
                selectCategory(event.categoryId)
            }

            JalbeTecTopAction.LoadMore -> {
                // The guard stops duplicate requests while one is pending; the flag is set here
                // and cleared by the refreshes or errors collectors.
                if (!stateFlow.value.isLoadingMore) {
                    selectedCategory?.let {
                        // When the selected category reports no more items, nothing is requested
                        // and the flag stays false.
                        if (it.hasMore) {
                            stateFlow.update { state ->
                                state.copy(isLoadingMore = true)
                            }
                            jalbeTecActionCreator.loadAdditionalListItems(it)
                        }
                    }
                }
            }

            JalbeTecTopAction.Reload -> {
                // Reload and Retry both trigger the same reload of the contents store.
                contentsActionCreator.reload()
            }

            JalbeTecTopAction.Retry -> {
                contentsActionCreator.reload()
            }

            JalbeTecTopAction.Search -> {
                val url = Uri.parse("https://training.example")

                // The emit is launched, so the search log below may be sent before the effect
                // reaches the collector.
                viewModelScope.launch {
                    eventFlow.emit(
                        Event(JalbeTecTopEffect.OpenUri(url)),
                    )
                }
                // 検索ボタンのEOPを送る
                selectedCategoryId?.let { categoryId ->
                    val eopCategory = EopCategoryMapper.map(categoryId)
                    jalbeTecEopLogger.listPageFor(eopCategory)?.let { page ->
                        jalbeTecEopLogger.sendEopLog(
                            service = EopService.JalbeTec,
                            action = EopAction.Tap,
                            page = page,
                            value = "search",
                        )
                    }
                }
            }

            is JalbeTecTopAction.PageCountChanged -> {
                // Counts are stored under the current selection and are dropped when nothing is
                // selected.
                selectedCategoryId?.let { categoryId ->
                    pageCountsByCategory[categoryId] = Pair(event.first, event.second)
                }
            }

            is JalbeTecTopAction.NonprofitBannerClicked -> {
                // The banner click opens the banner, records the click with the customize-area
                // logger, and sends an EOP tap only if a category and its list page exist.
                viewModelScope.launch {
                    eventFlow.emit(Event(JalbeTecTopEffect.OpenBanner(event.banner)))
                }
                customizeAreaEventLogger.logClick(event.banner)

                // EOP送信
                selectedCategoryId?.let { categoryId ->
                    val eopCategory = EopCategoryMapper.map(categoryId)
                    jalbeTecEopLogger.listPageFor(eopCategory)?.let { page ->
                        jalbeTecEopLogger.sendEopLog(
                            service = EopService.JalbeTec,
                            action = EopAction.Tap,
                            page = page,
                            value = "customize_area",
                        )
                    }
                }
            }

            is JalbeTecTopAction.NonprofitBannerViewed -> {
                // Views record the banner with the customize-area logger and send an EOP View
                // action, while clicks send Tap.
                customizeAreaEventLogger.logView(event.banner)

                // EOP送信
                selectedCategoryId?.let { categoryId ->
                    val eopCategory = EopCategoryMapper.map(categoryId)
                    jalbeTecEopLogger.listPageFor(eopCategory)?.let { page ->
                        jalbeTecEopLogger.sendEopLog(
                            service = EopService.JalbeTec,
                            action = EopAction.View,
                            page = page,
                            value = "customize_area",
                        )
                    }
                }
            }

            is JalbeTecTopAction.LimitedBannerClicked -> {
                // This branch handles limited-banner clicks with the same steps as
                // nonprofit-banner clicks.
                viewModelScope.launch {
                    eventFlow.emit(Event(JalbeTecTopEffect.OpenBanner(event.banner)))
                }
                customizeAreaEventLogger.logClick(event.banner)
                // EOP送信
                selectedCategoryId?.let { categoryId ->
                    val eopCategory = EopCategoryMapper.map(categoryId)
                    jalbeTecEopLogger.listPageFor(eopCategory)?.let { page ->
                        jalbeTecEopLogger.sendEopLog(
                            service = EopService.JalbeTec,
                            action = EopAction.Tap,
                            page = page,
                            value = "customize_area",
                        )
                    }
                }
            }
            is JalbeTecTopAction.LimitedBannerViewed -> {
                customizeAreaEventLogger.logView(event.banner)

                // EOP送信
                selectedCategoryId?.let { categoryId ->
                    val eopCategory = EopCategoryMapper.map(categoryId)
                    jalbeTecEopLogger.listPageFor(eopCategory)?.let { page ->
                        jalbeTecEopLogger.sendEopLog(
                            service = EopService.JalbeTec,
                            action = EopAction.View,
                            page = page,
                            value = "customize_area",
                        )
                    }
                }
            }

            is JalbeTecTopAction.WorkshopClicked -> {
                // The workshop's url is opened as an effect, and the EOP tap below is keyed by the
                // workshop id.
                viewModelScope.launch {
                    eventFlow.emit(Event(JalbeTecTopEffect.OpenUri(event.item.url)))
                }
                // EOP送信
                selectedCategoryId?.let { categoryId ->
                    val eopCategory = EopCategoryMapper.map(categoryId)
                    // padStart pads the id to four digits, so id 7 gives
                    // "ninteiyakuzaishi_title_0007"; an id with more than four digits is not cut.
                    val workshopId = event.item.workshop.id
                    jalbeTecEopLogger.listPageFor(eopCategory)?.let { page ->
                        jalbeTecEopLogger.sendEopLog(
                            service = EopService.JalbeTec,
                            action = EopAction.Tap,
                            page = page,
                            value = "ninteiyakuzaishi_title_" + workshopId.toString().padStart(4, '0'),
                        )
                    }
                }
            }
        }
    }

    /**
     * The page-view log for the top page is sent on each resume, after the superclass handling.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // The page and value are fixed, so the page-view log does not depend on the selected
        // category.
        jalbeTecEopLogger.sendEopLog(
            service = EopService.JalbeTec,
            action = EopAction.PageView,
            page = EopPage.JalbeTecTop,
            value = "ninteiyakuzaishi_top",
        )
    }

    /**
     * The layout is the in-house banner if present, then a divider, then the limited banner if
     * present, then the workshops. An empty input returns an empty list with no divider and no
     * banners.
     */
    fun buildListItems(items: List<JalbeTecItem>): List<JalbeTecTopState.ListItem> {
        if (items.isEmpty()) return emptyList()

        // These banners are read once per build; the nonprofit banner is read at each insertion
        // point.
        val inHouse = inHouseBanner.value.unwrap()
        val limited = limitedBanner.value.unwrap()

        // Each item maps to one row, or to two rows when a banner goes before it, and flatten
        // joins them. With 25 items, the banners go before indices 3, 13 and 23; with 12 items,
        // only before index 3.
        val listItems = items.mapIndexed { index, item ->
            val workshopItem = JalbeTecTopState.ListItem.Workshop(item)

            // 10件ごとに4件目の前へ非営利バナーを差し込む
            if (index % 10 == 3) {
                // If the nonprofit flow has no value, the workshop row is kept alone and no gap is
                // left.
                nonprofitBanner.value.unwrap()?.let {
                    listOf(JalbeTecTopState.ListItem.Banner(it), workshopItem)
                } ?: listOf(workshopItem)
            } else {
                listOf(workshopItem)
            }
        }.flatten()

        return buildList {
            inHouse?.let { add(JalbeTecTopState.ListItem.InHouseBanner(it)) }
            add(JalbeTecTopState.ListItem.Divider)
            limited?.let { add(JalbeTecTopState.ListItem.Banner(it)) }
            addAll(listItems)
        }
    }

    /**
     * Passing null clears the description and the items but leaves the chips and pageCounts as
     * they were.
     */
    private fun selectCategory(
        categoryId: JalbeTecCategoryId?,
    ) {
        stateFlow.update {
            it.copy(
                selectedCategoryId = categoryId,
            )
        }

        // 現在のカテゴリ id を更新
        selectedCategoryId = categoryId

        if (categoryId == null) {
            stateFlow.update {
                it.copy(
                    description = "",
                    items = emptyList(),
                )
            }
        } else {
            // 選択したカテゴリに応じた description / items を取得
            val description = selectedCategory?.description ?: ""
            // This is null for Top or for an id that is not loaded, and it becomes an empty list
            // below.
            val items = selectedCategory?.let { category ->
                buildListItems(category.items)
            }
            // A category that has never reported counts shows Pair(0, 0) rather than nulls.
            val pageCount = pageCountsByCategory.getOrDefault(categoryId, Pair(0, 0))

            stateFlow.update {
                it.copy(
                    categories = it.categories.map { category ->
                        category.copy(
                            selected = category.id == categoryId,
                        )
                    },
                    description = description,
                    items = items ?: emptyList(),
                    pageCounts = pageCount,
                )
            }
        }
    }
}
