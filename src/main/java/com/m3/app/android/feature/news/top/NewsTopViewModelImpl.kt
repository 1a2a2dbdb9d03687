/*
 * Drives the news top screen by merging the store's article categories, the selected category,
 * loading flags and two banner feeds into one State flow, and by sending one-off Effects for
 * errors, article details and banner pages. The collectors started in init rebuild the visible
 * list whenever articles or banners change. dispatch turns UI events into state updates,
 * action-creator calls and view or tap logs. The selected category lives both in a private field
 * and in State, and selectCategory keeps the two in step while restoring each category's saved
 * scroll position.
 */
package com.m3.app.android.feature.news.top

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaList
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.domain.customizearea.MtBannerList
import com.m3.app.android.domain.news.NewsActionCreator
import com.m3.app.android.domain.news.NewsStore
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.domain.news.model.NewsCategory
import com.m3.app.android.domain.news.model.NewsCategoryId
import com.m3.app.android.domain.news.model.NewsDetailParameter
import com.m3.app.android.domain.news.model.NewsListItem
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.NewsEopLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.article.view.CategoryControllerItem
import app.tracking.keys.TrackingKey
import com.m3.app.shared.feature.eop.sendSimple
import news.EopArticleCategory
import news.EopArticleId
import measurement.NewsEopCategory
import news.toEopArticleCategory
import news.toEopCategory

class NewsTopViewModelImpl(
    private val newsEopLogger: NewsEopLogger,
    newsStore: NewsStore,
    private val newsActionCreator: NewsActionCreator,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    customizeAreaStore: CustomizeAreaStore,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
) : ViewModel(), NewsTopContract {

    /**
     * Only this class writes the state; the UI reads it through the read-only StateFlow below.
     */
    private val mutableState = MutableStateFlow(NewsTopContract.State())
    override val state: StateFlow<NewsTopContract.State> = mutableState

    /**
     * With replay 0, a collector that subscribes later never receives effects emitted before it
     * subscribed.
     */
    private val events = MutableSharedFlow<ConsumableEvent<NewsTopContract.Effect>>(replay = 0)
    override val effects: Flow<ConsumableEvent<NewsTopContract.Effect>> = events

    /**
     * Holds the latest categories from the store with Top removed; findSelectedCategory and
     * buildListItems read it instead of going back to the store.
     */
    private var categories: List<NewsCategory> = emptyList()
    private var selectedCategoryId: NewsCategoryId? = null
    /**
     * Maps each category to the (index, offset) pair last reported by ScrollItem, so reselecting a
     * category brings back its scroll position.
     */
    private val categoryPageStates: HashMap<NewsCategoryId, Pair<Int, Int>> = hashMapOf()
    /**
     * Stops the nonprofit customize area view from being logged more than once; it is reset on
     * pause and whenever a non-null category is selected.
     */
    private var advertisementShown: Boolean = false

    /**
     * Both banner flows live in viewModelScope, and buildListItems reads their current values
     * synchronously when it builds the list.
     */
    private val nonprofitBannerState: StateFlow<CustomizeAreaList> =
        customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.Nonprofit, viewModelScope)
    private val mtBannerState: StateFlow<MtBannerList> =
        customizeAreaStore.observeMtBanner(MtBannerDisplaySite.NewsTop, viewModelScope)

    init {
        // A category switch requested elsewhere in the app for the NEWS service arrives as a raw
        // id, which is converted before it is selected.
        collectSwitchCategoryEvent(contentsStore, M3Service.NEWS) { id ->
            selectCategory(NewsCategoryId.fromValue(id))
        }

        // Each emission replaces the whole category list; Top is dropped because it gets no tab of
        // its own here.
        newsStore.articles.onEach { category ->
            val newCategories = category.filter { it.id != NewsCategoryId.Top }

            categories = newCategories
            // On the first emission this selects the first category. If the list is empty it
            // selects null, which clears the title and the list.
            if (selectedCategoryId == null) {
                selectCategory(categories.firstOrNull()?.id)
            }

            // The controller items are rebuilt from the new categories here, because
            // selectCategory only re-marked the old items. For example, if the store emits [Top,
            // New, Ranking], the tabs become New and Ranking, with New selected.
            mutableState.update {
                it.copy(
                    categoryControllerItems = categories.map { category ->
                        CategoryControllerItem(
                            id = category.id,
                            title = category.shortName,
                            isSelected = category.id == selectedCategoryId,
                        )
                    },
                    categoryTitle = findSelectedCategory()?.name.orEmpty(),
                    listItems = findSelectedCategory()?.items?.let(::buildListItems)
                        .orEmpty(),
                )
            }
        }.launchIn(viewModelScope)

        // Any store event hides the loading footer, which lets AppearLastListItem request the next
        // page again.
        newsStore.events.onEach {
            mutableState.update { state -> state.copy(isLoadingVisible = false) }
        }.launchIn(viewModelScope)

        // A failed load still has to clear isLoadingVisible, or further paging would stay blocked.
        newsStore.errorEvents.onEach { error ->
            events.emit(ConsumableEvent(NewsTopContract.Effect.Error(error)))
            mutableState.update { state -> state.copy(isLoadingVisible = false) }
        }.launchIn(viewModelScope)

        // The pull-to-refresh spinner follows the contents loading flag, which is set by
        // updateAllServices.
        contentsStore.loading.onEach {
            mutableState.update { state -> state.copy(isRefreshing = it) }
        }.launchIn(viewModelScope)

        // A banner change rebuilds only listItems for the current category, so banner positions
        // update without touching the tabs.
        nonprofitBannerState.onEach {
            findSelectedCategory()?.let { category ->
                mutableState.update { state ->
                    state.copy(listItems = buildListItems(category.items))
                }
            }
        }.launchIn(viewModelScope)

        mtBannerState.onEach {
            findSelectedCategory()?.let { category ->
                mutableState.update { state ->
                    state.copy(listItems = buildListItems(category.items))
                }
            }
        }.launchIn(viewModelScope)
    }

    override fun dispatch(event: NewsTopContract.Event) {
        when (event) {
            is NewsTopContract.Event.AppearCustomizeArea -> {
                // The nonprofit area can show up several times while scrolling, so only its first
                // appearance since the last reset is logged.
                if (!advertisementShown) {
                    advertisementShown = true
                    customizeAreaEventLogger.logView(event.ca)
                    // The page log is sent only when a category is selected and toPage maps it to
                    // a page; otherwise only the customize area logger records the view.
                    selectedCategoryId?.let { selectedCategoryId ->
                        NewsEopLogger.toPage(selectedCategoryId.toEopCategory())?.let { page ->
                            newsEopLogger.sendSimple(EopService.News, EopAction.View, page, "advertisement")
                        }
                    }
                }
            }

            is NewsTopContract.Event.AppearMtBanner -> {
                // Unlike the nonprofit area, every appearance of the in-house banner is logged.
                customizeAreaEventLogger.logView(event.mtBanner)
                selectedCategoryId?.let { selectedCategoryId ->
                    NewsEopLogger.toPage(selectedCategoryId.toEopCategory())?.let { page ->
                        newsEopLogger.sendSimple(EopService.News, EopAction.View, page, "customize_area")
                    }
                }
            }

            NewsTopContract.Event.AppearLastListItem -> {
                // isLoadingVisible works as an in-flight guard, so repeated appearances of the
                // last item send only one request. The newsStore event or error collectors clear
                // it.
                if (!mutableState.value.isLoadingVisible) {
                    findSelectedCategory()?.let { category ->
                        if (category.readableMore) {
                            // The last item's article id marks where the next page starts. Nothing
                            // is requested when the category is empty or readableMore is false.
                            category.items.lastOrNull()?.let { lastData ->
                                mutableState.update {
                                    it.copy(
                                        isLoadingVisible = true,
                                    )
                                }
                                newsActionCreator.loadAdditionalListItems(
                                    category.id,
                                    lastData.articleId.value,
                                )
                            }
                        }
                    }
                }
            }

            is NewsTopContract.Event.ClickCustomizeArea -> {
                // Emitting is launched in a coroutine because emit suspends, so the click logs
                // below may be sent before the effect reaches the UI.
                viewModelScope.launch {
                    events.emit(ConsumableEvent(NewsTopContract.Effect.ShowCustomizeArea(event.ca)))
                }
                customizeAreaEventLogger.logClick(event.ca)
                selectedCategoryId?.let { selectedCategoryId ->
                    NewsEopLogger.toPage(selectedCategoryId.toEopCategory())?.let { page ->
                        newsEopLogger.sendSimple(EopService.News, EopAction.Tap, page, "advertisement")
                    }
                }
            }

            is NewsTopContract.Event.ClickCategoryControllerItem -> {
                // The selection is applied before logging. As an example of the element id, a
                // Custom category with id 5 becomes "controller_news_5".
                selectCategory(event.categoryId)
                // The top category has no controller element of its own.
                val elementId = when (val category = event.categoryId.toEopCategory()) {
                    NewsEopCategory.Top -> null
                    NewsEopCategory.New -> "controller_news_new"
                    NewsEopCategory.Ranking -> "controller_news_rank"
                    NewsEopCategory.Ishin -> "controller_news_ishin"
                    is NewsEopCategory.Custom -> "controller_news_" + category.id
                }
                if (elementId != null) {
                    newsEopLogger.sendSimple(EopService.News, EopAction.Tap, TrackingKey.NewsTop, elementId)
                }
            }

            is NewsTopContract.Event.ClickInHouseBanner -> {
                viewModelScope.launch {
                    events.emit(ConsumableEvent(NewsTopContract.Effect.ShowCustomizeArea(event.mtBanner)))
                }
                customizeAreaEventLogger.logClick(event.mtBanner)
                selectedCategoryId?.let { selectedCategoryId ->
                    NewsEopLogger.toPage(selectedCategoryId.toEopCategory())?.let { page ->
                        newsEopLogger.sendSimple(EopService.News, EopAction.Tap, page, "customize_area")
                    }
                }
                // Besides opening the banner and logging the tap, the click is also passed to the
                // customize area action creator.
                customizeAreaActionCreator.onMtBannerClick(event.mtBanner)
            }

            NewsTopContract.Event.PullToRefresh -> {
                // A refresh reloads every service, not just news; the isRefreshing flag comes back
                // through contentsStore.loading.
                contentsActionCreator.updateAllServices()
            }

            is NewsTopContract.Event.ClickListItem -> {
                // The detail effect is emitted only if the article is in the selected category,
                // but the tap is logged either way.
                emitShowNewsDetailEffect(event.item.articleId)
                val articleId = EopArticleId(event.item.articleId.value)
                val elementId = when (event.item.articleCategoryId.toEopArticleCategory()) {
                    EopArticleCategory.News -> "news_news_title_" + NewsEopLogger.toElementId(articleId)
                    EopArticleCategory.Ishin -> "news_ishin_title_" + NewsEopLogger.toElementId(articleId)
                    EopArticleCategory.Unknown -> "news_unknown_title_" + NewsEopLogger.toElementId(articleId)
                }
                newsEopLogger.sendSimple(EopService.News, EopAction.Tap, TrackingKey.NewsTop, elementId)
            }

            is NewsTopContract.Event.ClickRankingItem -> {
                // The rank given with the event is appended, so rank 3 gives an element id ending
                // in "_3".
                emitShowNewsDetailEffect(event.item.articleId)
                val articleId = EopArticleId(event.item.articleId.value)
                newsEopLogger.sendSimple(
                    EopService.News,
                    EopAction.Tap,
                    TrackingKey.NewsRanking,
                    "news_rank_title_${NewsEopLogger.toElementId(articleId)}_${event.rank}",
                )
            }

            NewsTopContract.Event.ClickErrorAction -> {
                contentsActionCreator.updateAllServices()
            }

            is NewsTopContract.Event.ScrollItem -> {
                // Positions reported while no category is selected are dropped.
                selectedCategoryId?.let { selectedCategoryId ->
                    categoryPageStates[selectedCategoryId] = Pair(event.index, event.offset)
                }
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Clearing the flag lets the nonprofit area view be logged again after the screen comes
        // back.
        advertisementShown = false
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // A page view is logged on every resume, not only the first one.
        newsEopLogger.sendSimple(EopService.News, EopAction.PageView, TrackingKey.NewsTop, "news_top")
    }

    private fun selectCategory(categoryId: NewsCategoryId?) {
        mutableState.update { it.copy(selectedCategoryId = categoryId) }
        // The field must be set before the lookups below, because findSelectedCategory and
        // buildListItems both read it.
        selectedCategoryId = categoryId
        if (categoryId == null) {
            mutableState.update { it.copy(categoryTitle = "", listItems = emptyList()) }
        } else {
            advertisementShown = false
            val title = findSelectedCategory()?.name.orEmpty()
            val listItems = findSelectedCategory()?.items?.let(::buildListItems)
            // The tabs are re-marked from the current state. If categories later change, the
            // articles collector rebuilds them from scratch.
            val controllerItems = mutableState.value.categoryControllerItems.map {
                it.copy(isSelected = it.id == categoryId)
            }
            mutableState.update {
                it.copy(
                    categoryControllerItems = controllerItems,
                    categoryTitle = title,
                    listItems = listItems ?: emptyList(),
                    listPosition = categoryPageStates.getOrDefault(categoryId, Pair(0, 0)),
                )
            }
        }
    }

    private fun findSelectedCategory(): NewsCategory? {
        // Returns null when nothing is selected or when the selected id is not among the current
        // categories.
        return categories.filter { it.id != NewsCategoryId.Top }
            .firstOrNull { it.id == selectedCategoryId }
    }

    private fun buildListItems(list: List<NewsListItem>): List<NewsTopContract.State.ListItem> {
        val mtBanner = mtBannerState.value.peekItem()
        // Ranking items carry a 1-based rank from their position, so the first item gets rank 1. A
        // null selection produces no items.
        val newsItems = when (selectedCategoryId) {
            NewsCategoryId.Ranking -> list.mapIndexed { index, item ->
                NewsTopContract.State.ListItem.NewsRanking(item, index + 1)
            }

            null -> emptyList()

            else -> list.map { NewsTopContract.State.ListItem.News(it) }
        }
        // An empty category shows nothing at all, not even the in-house banner.
        if (newsItems.isEmpty()) {
            return emptyList()
        }
        // The nonprofit customize area goes before every tenth item, starting with the fourth.
        val itemsWithAd = newsItems.flatMapIndexed { index, item ->
            val customizeArea = if (index % 10 == 3) nonprofitBannerState.value.peekItem() else null
            if (customizeArea != null) {
                listOf(NewsTopContract.State.ListItem.Ca(customizeArea), item)
            } else {
                listOf(item)
            }
        }
        // The in-house banner, when present, always comes first, above every news item and
        // nonprofit entry.
        return buildList {
            if (mtBanner != null) {
                add(NewsTopContract.State.ListItem.MtBanner(mtBanner))
            }
            addAll(itemsWithAd)
        }
    }

    /**
     * The detail screen gets the whole selected category so it can page between articles.
     * initialIndex is the clicked article's position; for example, the third article gives 2.
     */
    private fun emitShowNewsDetailEffect(articleId: NewsArticleId) {
        val selectedCategory = findSelectedCategory() ?: return

        val detailParameterList = selectedCategory.items
            .map {
                NewsDetailParameter(
                    articleId = it.articleId,
                    articleCategoryId = it.articleCategoryId,
                )
            }
        val index = detailParameterList
            .indexOfFirst { it.articleId == articleId }
        // The method returns without emitting when the article is no longer in the selected
        // category, for example after the list was refreshed.
        if (index == -1) return
        viewModelScope.launch {
            events.emit(
                ConsumableEvent(
                    NewsTopContract.Effect.ShowNewsDetail(
                        detailParameterList = detailParameterList,
                        initialIndex = index,
                    )
                )
            )
        }
    }
}
