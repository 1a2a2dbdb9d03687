/*
 * Turns store data into one screen state and one-shot effects for a list of workshops grouped by
 * category, with banners mixed in. In `init` it collects the category list, the item-change and
 * error signals, the refresh-loading flag and three banner flows, and each of them rebuilds or
 * patches `_state`. The UI sends events to `dispatch`, which sends tracking, emits effects, asks
 * for more items or a refresh, and switches category through `selectCategory`.
 * `selectedCategoryId`, `categories` and `pairByCategory` are mutable fields shared by every list
 * rebuild. Because of that, `selectCategory` must set `selectedCategoryId` before anything calls
 * `findSelectedCategory`.
 */
package com.m3.app.android.feature.jalbetec.top

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tracking.keys.TrackingKey
import app.pharmacist.additional.toCategory
import app.article.view.CategoryControllerItem
import model.common.JalbeTecWorkshopId
import model.common.WorkshopIdCode
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.jalbetec.JalbeTecActionCreator
import com.m3.app.android.domain.jalbetec.JalbeTecStore
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategory
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId
import com.m3.app.android.domain.jalbetec.model.JalbeTecListItem
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ScreenMapper
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The stores are read only while `init` sets up its collectors, so they are not kept as
 * properties. The action creators and loggers are kept because `dispatch` calls them.
 */
internal class JalbeTecTopViewModelImpl(
    private val jalbeTecEopLogger: ScreenMapper,
    jalbeTecStore: JalbeTecStore,
    private val jalbeTecActionCreator: JalbeTecActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    customizeAreaStore: CustomizeAreaStore,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
) : ViewModel(), JalbeTecTopContract {
    /**
     * All writes go through `update` with `copy`, so each collector changes only the fields it
     * owns and leaves the rest of the state as it was.
     */
    private val _state = MutableStateFlow(JalbeTecTopContract.State())
    override val state: StateFlow<JalbeTecTopContract.State>
        get() = _state

    /**
     * Created without replay, so an effect emitted while nothing is collecting is not kept for a
     * later collector. `ConsumableEvent` wraps each effect so it is handled once.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<JalbeTecTopContract.Effect>>()
    override val effects: Flow<ConsumableEvent<JalbeTecTopContract.Effect>>
        get() = _effects

    /**
     * Stores the scroll position (index, offset) per category. `ScrollEvent` writes it and
     * `selectCategory` reads it. Entries are never removed, so a position survives refreshes of
     * the category list.
     */
    private val pairByCategory: HashMap<JalbeTecCategoryId, Pair<Int, Int>> = HashMap()

    /**
     * Holds the latest category list from the store with `Top` removed. Each emission replaces the
     * whole list.
     */
    private var categories = listOf<JalbeTecCategory>()

    /**
     * Both this flow and the two below are read through `.value` in `buildListItems` and are also
     * collected in `init`, so the list is rebuilt whenever a banner set changes.
     */
    private val nonprofitBanners = customizeAreaStore.observeCustomizeArea(
        displaySite = CustomizeAreaDisplaySite.Nonprofit,
        coroutineScope = viewModelScope,
    )
    private val limitedBanners = customizeAreaStore.observeCustomizeArea(
        displaySite = CustomizeAreaDisplaySite.JalbeTecLimited,
        coroutineScope = viewModelScope,
    )
    private val inHouseBanners = customizeAreaStore.observeInHouseBanner(
        InHouseBannerDisplaySite.JalbeTecTop,
        viewModelScope,
    )

    init {
        // Category switches requested through the contents store go to selectCategory, the same
        // path used by tab taps.
        // Ids are equal by their numeric value, so the raw id selects the category it names.
        collectSwitchCategoryEvent(
            contentsStore,
            M3Service.CERTIFIED_PHARMACIST,
        ) { categoryId -> selectCategory(JalbeTecCategoryId.Other(categoryId)) }

        // Each category emission replaces `categories`, picks a default category the first time,
        // and then rebuilds the title, list and category tabs from the new data.
        jalbeTecStore.categories
            .onEach {
                categories = it.filterNot { category -> category.id == JalbeTecCategoryId.Top }
                // Runs only while nothing is selected. `Recommend` is chosen only when it exists
                // and has items; otherwise `All` is chosen. For example, a `Recommend` category
                // with 0 items falls back to `All`.
                if (selectedCategoryId == null) {
                    val recommendCategory = categories.firstOrNull { category ->
                        category.id == JalbeTecCategoryId.Recommend
                    }?.takeIf { category -> category.items.isNotEmpty() }
                    selectCategory(
                        id = recommendCategory?.id ?: JalbeTecCategoryId.All,
                    )
                }
                // This update is needed even right after `selectCategory`. On the first emission
                // `selectCategory` maps the tabs from the previous state, which is still empty, so
                // only this update fills in the tabs and their `isSelected` flags.
                _state.update { state ->
                    state.copy(
                        categoryTitle = findSelectedCategory()?.name.orEmpty(),
                        listItems = findSelectedCategory()?.let { category ->
                            buildListItems(items = category.items)
                        }.orEmpty(),
                        categoryControllerItems = categories.map { category ->
                            CategoryControllerItem(
                                id = category.id,
                                title = category.shortName,
                                isSelected = category.id == selectedCategoryId,
                            )
                        },
                    )
                }
            }
            .launchIn(viewModelScope)

        // Clears the loading indicator that `AppearLastListItemEvent` turned on, which lets the
        // next page be requested.
        jalbeTecStore.itemsChanged
            .onEach {
                _state.update { state ->
                    state.copy(isLoadingVisible = false)
                }
            }
            .launchIn(viewModelScope)

        // The error effect is emitted before the loading flag is cleared. A failed page load
        // therefore also unblocks paging.
        jalbeTecStore.errors
            .onEach {
                _effects.emit(
                    ConsumableEvent(JalbeTecTopContract.Effect.ErrorEffect(it))
                )
                _state.update { state ->
                    state.copy(isLoadingVisible = false)
                }
            }
            .launchIn(viewModelScope)

        // The pull-to-refresh indicator follows the shared contents loading flag directly.
        contentsStore.loading
            .onEach { loading ->
                _state.update { state ->
                    state.copy(isRefreshing = loading)
                }
            }
            .launchIn(viewModelScope)

        // When a banner set changes, only `listItems` is rebuilt for the current category. Nothing
        // happens if no category is selected or the selected id is not in `categories`.
        nonprofitBanners
            .onEach {
                val category = findSelectedCategory() ?: return@onEach
                val listItems = buildListItems(category.items)
                _state.update { state -> state.copy(listItems = listItems) }
            }
            .launchIn(viewModelScope)

        limitedBanners
            .onEach {
                val category = findSelectedCategory() ?: return@onEach
                val listItems = buildListItems(category.items)
                _state.update { state -> state.copy(listItems = listItems) }
            }
            .launchIn(viewModelScope)

        inHouseBanners
            .onEach{
                val category = findSelectedCategory() ?: return@onEach
                val listItems = buildListItems(category.items)
                _state.update { state -> state.copy(listItems = listItems) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * A page-view event is sent on every resume, not only the first time the screen opens.
     */
    override fun onResume(owner: LifecycleOwner) {
        jalbeTecEopLogger.sendSimple(
            service = EopService.JalbeTec,
            action = EopAction.PageView,
            page = TrackingKey.JalbeTecTop,
            contents = "ninteiyakuzaishi_top",
        )
    }

    /**
     * Effects are emitted from coroutines started in `viewModelScope` because `emit` suspends. The
     * logging in each branch therefore runs without waiting for the emit to finish.
     */
    override fun dispatch(event: JalbeTecTopContract.Event) {
        when (event) {
            is JalbeTecTopContract.Event.AppearInHouseBannerEvent -> {
                // The view is always logged to the customize-area logger. The EOP event is sent
                // only when a category is selected and `ScreenMapper` returns a screen key for it.
                customizeAreaEventLogger.logView(event.inHouseBanner)
                selectedCategoryId?.let { categoryId ->
                    val workshopId = categoryId.toCategory()
                    ScreenMapper.toScreen(workshopId)?.let { key ->
                        jalbeTecEopLogger.sendSimple(
                            service = EopService.JalbeTec,
                            action = EopAction.View,
                            page = key,
                            contents = "customize_area",
                        )
                    }
                }
            }

            is JalbeTecTopContract.Event.AppearCustomizeAreaEvent -> {
                customizeAreaEventLogger.logView(event.customizeArea)
                selectedCategoryId?.let { categoryId ->
                    val workshopId = categoryId.toCategory()
                    ScreenMapper.toScreen(workshopId)?.let { key ->
                        jalbeTecEopLogger.sendSimple(
                            service = EopService.JalbeTec,
                            action = EopAction.View,
                            page = key,
                            contents = "customize_area",
                        )
                    }
                }
            }

            JalbeTecTopContract.Event.AppearLastListItemEvent -> {
                // Guards against duplicate page requests while one is in progress. The flag is
                // cleared by the `itemsChanged` or `errors` collectors. More items are requested
                // only when the selected category reports `readableMore`.
                if (_state.value.isLoadingVisible) return
                val category = findSelectedCategory() ?: return
                if (!category.readableMore) return
                _state.update { state -> state.copy(isLoadingVisible = true) }
                jalbeTecActionCreator.loadAdditionalListItems(category)
            }

            is JalbeTecTopContract.Event.ClickInHouseBannerEvent -> {
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            JalbeTecTopContract.Effect.ShowCustomizeAreaEffect(
                                event.inHouseBanner
                            )
                        )
                    )
                }
                customizeAreaEventLogger.logClick(event.inHouseBanner)
                selectedCategoryId?.let { categoryId ->
                    val workshopId = categoryId.toCategory()
                    ScreenMapper.toScreen(workshopId)?.let { key ->
                        jalbeTecEopLogger.sendSimple(
                            service = EopService.JalbeTec,
                            action = EopAction.Tap,
                            page = key,
                            contents = "customize_area",
                        )
                    }
                }
            }

            is JalbeTecTopContract.Event.ClickCategoryControllerItemEvent -> {
                // Tracking happens before the switch, so it uses the tapped category rather than
                // the previous one. Only `Code1`, `Code3` and `Code4` send a tap with a component
                // id; `Code2` and any `CodeValue` send nothing. Selection happens even when no
                // screen key is found.
                val workshopId = event.categoryId.toCategory()
                ScreenMapper.toScreen(workshopId)?.let { key ->
                    val componentId: String? = when (workshopId) {
                        WorkshopIdCode.Code2 -> null
                        WorkshopIdCode.Code1 -> "controller_top"
                        WorkshopIdCode.Code3 -> "controller_all"
                        WorkshopIdCode.Code4 -> "controller_online"
                        is WorkshopIdCode.CodeValue -> null
                    }
                    if (componentId == null) {
                        null
                    } else {
                        jalbeTecEopLogger.sendSimple(
                            service = EopService.JalbeTec,
                            action = EopAction.Tap,
                            page = key,
                            contents = componentId,
                        )
                    }
                }

                selectCategory(id = event.categoryId)
            }

            is JalbeTecTopContract.Event.ClickCustomizeAreaEvent -> {
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            JalbeTecTopContract.Effect.ShowCustomizeAreaEffect(
                                event.customizeArea
                            )
                        )
                    )
                }
                customizeAreaEventLogger.logClick(event.customizeArea)
                selectedCategoryId?.let { categoryId ->
                    val workshopId = categoryId.toCategory()
                    ScreenMapper.toScreen(workshopId)?.let { key ->
                        jalbeTecEopLogger.sendSimple(
                            service = EopService.JalbeTec,
                            action = EopAction.Tap,
                            page = key,
                            contents = "customize_area",
                        )
                    }
                }
            }

            JalbeTecTopContract.Event.ClickErrorActionEvent -> {
                // Retrying after an error triggers the same all-services refresh as
                // pull-to-refresh.
                contentsActionCreator.updateAllServices()
            }

            is JalbeTecTopContract.Event.ClickListItemEvent -> {
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            JalbeTecTopContract.Effect.ShowWebPageEffect(
                                uri = event.item.detailUrl
                            )
                        )
                    )
                }

                // The tracked content ends with the last four characters of the workshop id's
                // string form. A value printing as 1234567 gives a suffix of 4567, and a value
                // printing as 89 gives 89.
                selectedCategoryId?.let { categoryId ->
                    val workshopId = categoryId.toCategory()
                    val jalbeTecWorkshopId = JalbeTecWorkshopId(
                        value = event.item.workshopId.value,
                    )
                    ScreenMapper.toScreen(workshopId)?.let { key ->
                        jalbeTecEopLogger.sendSimple(
                            service = EopService.JalbeTec,
                            action = EopAction.Tap,
                            page = key,
                            contents = "ninteiyakuzaishi_title_${
                                jalbeTecWorkshopId.value.toString().takeLast(4)
                            }",
                        )
                    }
                }
            }

            JalbeTecTopContract.Event.ClickSearchItemEvent -> {
                // Opens a fixed search page. Unlike the banner and list item clicks, nothing from
                // the event is used to build it.
                val uri = Uri.parse("https://seminars.example")
                val effect = JalbeTecTopContract.Effect.ShowWebPageEffect(uri = uri)
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(effect))
                }
                selectedCategoryId?.let { categoryId ->
                    val workshopId = categoryId.toCategory()
                    ScreenMapper.toScreen(workshopId)?.let { key ->
                        jalbeTecEopLogger.sendSimple(
                            service = EopService.JalbeTec,
                            action = EopAction.Tap,
                            page = key,
                            contents = "search",
                        )
                    }
                }
            }

            JalbeTecTopContract.Event.PullToRefreshEvent -> {
                contentsActionCreator.updateAllServices()
            }

            is JalbeTecTopContract.Event.ScrollEvent -> {
                // Scroll positions are recorded only while a category is selected, keyed by that
                // category.
                val categoryId = selectedCategoryId ?: return
                pairByCategory[categoryId] = Pair(event.index, event.offset)
            }
        }
    }

    /**
     * The result is an optional in-house banner, the search entry and an optional limited banner,
     * followed by the workshop rows with nonprofit banners placed between them. Banners are picked
     * with `RotatingPicker.nextItem`, and a null pick means that slot is left out.
     */
    private fun buildListItems(
        items: List<JalbeTecListItem>,
    ): List<JalbeTecTopContract.State.ListItem> {
        // An empty category gives an empty list, so the header entries, including the search
        // entry, are not shown either.
        if (items.isEmpty()) return emptyList()
        val inHouseBanner = RotatingPicker.nextItem(inHouseBanners.value)
        val limitedBanner = RotatingPicker.nextItem(limitedBanners.value)

        // A nonprofit banner is placed before every tenth item, starting at index 3.
        val listItems = buildList {
            items.forEachIndexed { index, item ->
                val icon = if (index % 10 == 3) RotatingPicker.nextItem(nonprofitBanners.value) else null
                if (icon != null) {
                    add(JalbeTecTopContract.State.ListItem.CustomizeAreaItem(icon))
                }
                add(JalbeTecTopContract.State.ListItem.WorkShopItem(item))
            }
        }

        // Example with 5 items and both header banners present: `InHouse`, `Search`, `Limited`,
        // `W0`, `W1`, `W2`, `Nonprofit`, `W3`, `W4`.
        return buildList {
            if (inHouseBanner != null) {
                add(
                    JalbeTecTopContract.State.ListItem.InHouseBannerItem(
                        inHouseBanner = inHouseBanner
                    )
                )
            }

            add(JalbeTecTopContract.State.ListItem.SearchItem)

            if(limitedBanner != null){
                add(
                    JalbeTecTopContract.State.ListItem.CustomizeAreaItem(
                        customizeArea = limitedBanner
                    )
                )
            }

            addAll(listItems)
        }
    }

    /**
     * Looks up the current id in `categories`, which already has `Top` removed. Selecting `Top`,
     * or an id missing from the list, therefore gives null, and callers fall back to an empty
     * title and list.
     */
    private fun findSelectedCategory(): JalbeTecCategory? {
        val id = selectedCategoryId
        return categories.filterNot { it.id == JalbeTecCategoryId.Top }
            .find { it.id == id }
    }

    /**
     * Stays null until the first category emission picks a default, or after
     * `selectCategory(null)`.
     */
    private var selectedCategoryId: JalbeTecCategoryId? = null
    private fun selectCategory(
        id: JalbeTecCategoryId?,
    ) {
        // The state copy is written before the field. The field must be set before the lookups
        // below, because `findSelectedCategory` reads the field and not the state.
        _state.update { state -> state.copy(selectedCategoryId = id) }
        selectedCategoryId = id
        // A null id clears only the title and list. The tab flags and the list position keep their
        // previous values.
        if (id == null) {
            _state.update { state ->
                state.copy(
                    categoryTitle = "",
                    listItems = emptyList(),
                )
            }
        } else {
            val category = findSelectedCategory()
            val categoryTitle = category?.name.orEmpty()
            val listItems = findSelectedCategory()?.let { category ->
                buildListItems(items = category.items)
            }.orEmpty()
            // Tab flags are recomputed from the tabs already in the state. Before the first
            // category emission has built any tabs, this gives an empty list.
            val items = _state.value.categoryControllerItems.map { item ->
                item.copy(isSelected = item.id == id)
            }
            // Restores the scroll position last recorded for this category.
            _state.update { state ->
                state.copy(
                    categoryTitle = categoryTitle,
                    listItems = listItems,
                    categoryControllerItems = items,
                    listPosition = pairByCategory.getOrDefault(id, Pair(0, 0))
                )
            }
        }
    }
}
