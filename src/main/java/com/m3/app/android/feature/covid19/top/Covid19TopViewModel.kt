/*
 * Turns the category list from the COVID-19 store into one screen state: a row of category tabs, a
 * title, and the selected category's content. Web navigation requests and errors become one-shot
 * effects. User input arrives through dispatch, which updates that state, asks the action creators
 * for new data or logs taps. The private category list and the state flow are shared by every
 * handler. onCategoryClicked reads the list through currentCategory, so a selection only fills the
 * screen once the list holds that id. Each category remembers its own scroll position, and
 * choosing a category clears the filter text.
 */
package com.m3.app.android.feature.covid19.top

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryControllerItem
import app.session.PersistentCookieManager
import app.tracking.keys.TrackingKey
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.covid19.Covid19ActionCreator
import com.m3.app.android.domain.covid19.Covid19Store
import com.m3.app.android.domain.covid19.model.ArticleItem
import com.m3.app.android.domain.covid19.model.Covid19Category
import com.m3.app.android.domain.covid19.model.Covid19CategoryId
import com.m3.app.android.domain.covid19.model.Covid19ListItem
import com.m3.app.android.domain.covid19.model.FilterInfo
import com.m3.app.android.domain.covid19.model.InfectionStatus
import com.m3.app.android.domain.covid19.model.ListSection
import com.m3.app.android.domain.covid19.model.MoreItem
import com.m3.app.android.domain.covid19.model.RankingItem
import com.m3.app.android.domain.covid19.model.SurveyItem
import com.m3.app.android.domain.covid19.model.WebCategory
import com.m3.app.android.domain.covid19.model.RankingCategory
import com.m3.app.android.domain.covid19.model.SectionedCategory
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.Covid19EopLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.JsonPrimitive

/**
 * Page views are logged only while this object is added as an observer to a lifecycle, because
 * onResume is the only place that sends them.
 */
class Covid19TopViewModel(
    private val covid19EopLogger: Covid19EopLogger,
    private val contentsActionCreator: ContentsActionCreator,
    contentsStore: ContentsStore,
    private val covid19ActionCreator: Covid19ActionCreator,
    covid19Store: Covid19Store,
    private val persistCookieManager: PersistentCookieManager
) : ViewModel(), EventStore<Covid19TopViewModel.Action, Covid19TopViewModel.Effect, Covid19TopViewModel.State>,
    DefaultLifecycleObserver {

    /**
     * listPosition holds a pair of list index and pixel offset. It is set only when a selected
     * category is found in the list, and is null until then.
     */
    data class State(
        val categoryControllerItems: List<CategoryControllerItem<Covid19CategoryId>>,
        val categoryTitle: String,
        val isRefreshing: Boolean,
        val item: Content?,
        val filterText: String,
        val listPosition: Pair<Int, Int>?,
        val selectedCategoryId: Covid19CategoryId?,
        val isLoadingVisible: Boolean
    ) {
        /**
         * toItem picks one of these shapes from the category's subtype: sectioned lists, rankings
         * or a web page.
         */
        sealed class Content {
            /**
             * sections holds the rows left after applying the state's filterText, not the
             * category's full list.
             */
            data class ListItem(
                val filter: FilterInfo?,
                val status: InfectionStatus?,
                val showsCustomizeArea: Boolean,
                val categoryId: Covid19CategoryId,
                val sections: List<ListSection>
            ) : Content()

            data class RankingItem(
                val rankingItems: List<com.m3.app.android.domain.covid19.model.RankingItem>
            ) : Content()

            data class WebItem(
                val url: Uri
            ) : Content()
        }
    }

    /**
     * These are one-shot outputs wrapped in ConsumableEvent, as opposed to State, which is kept.
     */
    sealed class Effect {
        data class Error(val error: AppException) : Effect()

        data class ShowWebPage(val url: Uri) : Effect()
    }

    sealed class Action {
        data class ClickArticle(val item: ArticleItem) : Action()

        data class ClickCategoryControllerItem(val categoryId: Covid19CategoryId) : Action()

        data class ClickRanking(val item: RankingItem) : Action()

        data class ClickReadMore(val item: MoreItem) : Action()

        data class ClickSurvey(val item: SurveyItem) : Action()

        object PullRefreshAction : Action()

        data class ScrollItem(val index: Int, val offset: Int) : Action()

        data class UpdateFilterText(val value: String) : Action()

        /**
         * Dispatch handles this before its main switch: it loads the rows that follow the last
         * article or survey of the current list.
         */
        object RetryAction : Action()

        /**
         * This refreshes all services, the same as a pull to refresh.
         */
        object LoadMoreAction : Action()
    }

    private val mutableState = MutableStateFlow(
        State(
            categoryControllerItems = emptyList(),
            categoryTitle = "",
            isRefreshing = false,
            item = null,
            filterText = "",
            listPosition = null,
            selectedCategoryId = null,
            isLoadingVisible = false
        )
    )

    /**
     * With replay set to 1, a collector that subscribes late still receives the most recent
     * effect.
     */
    private val effectFlow = MutableSharedFlow<ConsumableEvent<Effect>>(replay = 1)

    override val effects: Flow<ConsumableEvent<Effect>>
        get() = effectFlow

    override val state: StateFlow<State>
        get() = mutableState

    /**
     * This is the latest list from covid19Store; currentCategory looks the selection up here.
     */
    private var categories: List<Covid19Category> = emptyList()

    // カテゴリごとのスクロール位置
    private val categoryEventMap = hashMapOf<Covid19CategoryId, Pair<Int, Int>>()

    init {
        // コンテンツ側で指定されたカテゴリを選択する
        collectSwitchCategoryEvent(contentsStore, M3Service.COVID19) {
            // The raw id from the contents side is wrapped, then selected as if its tab had been
            // tapped.
            val selectedCovid19CategoryId = Covid19CategoryId(it)
            onCategoryClicked(selectedCovid19CategoryId)
        }

        // The list is stored before onCategoryClicked runs, so currentCategory can find the first
        // id on the very first emission.
        covid19Store.categories.onEach { newCategories ->
            categories = newCategories
            // カテゴリ未選択の場合は先頭のカテゴリを選択する
            if (state.value.selectedCategoryId == null) {
                // An empty list gives null here, which clears the title, the content and the
                // selection.
                onCategoryClicked(categories.firstOrNull()?.id)
            }

            // This runs on every emission. Tabs are rebuilt from the new list with the selection
            // mark kept, and the content is rebuilt from fresh data with the current filter
            // applied again.
            mutableState.update { current ->
                current.copy(
                    categoryControllerItems = categories.map {
                        val categoryId = it.id
                        CategoryControllerItem(
                            id = categoryId,
                            title = it.label,
                            isSelected = it.id == current.selectedCategoryId
                        )
                    },
                    categoryTitle = currentCategory()?.title ?: "",
                    item = currentCategory()?.toItem()
                )
            }
        }.launchIn(viewModelScope)

        covid19Store.refreshRequests.onEach {
            // Any refresh request hides the load-more indicator.
            mutableState.update { it.copy(isLoadingVisible = false) }
        }.launchIn(viewModelScope)

        covid19Store.urls.onEach { uri ->
            effectFlow.emit(ConsumableEvent(Effect.ShowWebPage(uri)))
        }.launchIn(viewModelScope)

        covid19Store.errors.onEach { error ->
            effectFlow.emit(ConsumableEvent(Effect.Error(error)))
            // Clearing the flag after an error lets the next RetryAction pass its first guard and
            // try again.
            mutableState.update { it.copy(isLoadingVisible = false) }
        }.launchIn(viewModelScope)

        // The pull-to-refresh spinner follows the contents store's loading flag, not this view
        // model's requests.
        contentsStore.isLoading.onEach { contentsIsLoading ->
            mutableState.update { it.copy(isRefreshing = contentsIsLoading) }
        }.launchIn(viewModelScope)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        covid19EopLogger.send(
            EopService.Covid19,
            EopAction.PageView,
            TrackingKey.Covid19TopPage,
            "covid19_top"
        )
    }

    /**
     * Each branch either changes state synchronously or hands work to an action creator, and
     * results come back through the store flows collected in init.
     */
    override fun dispatch(event: Action) {
        // Loading more is skipped when a load is already showing, when nothing is selected, when
        // the category is not sectioned, or when hasMore is false.
        if (event == Action.RetryAction) {
            val state = mutableState.value
            if (state.isLoadingVisible) return
            val category = currentCategory() ?: return
            if (category !is SectionedCategory || !category.hasMore) return
            // 末尾のアイテムを起点に続きを読み込む
            val lastItemId = when (val listItem = category.sections.lastOrNull()?.items?.lastOrNull()) {
                is ArticleItem -> listItem.id
                is MoreItem -> null
                is SurveyItem -> listItem.id
                // A trailing MoreItem or an empty list gives no anchor id, so nothing is
                // requested.
                null -> null
            } ?: return
            // The flag is set before the request, so a second tap while it is pending returns at
            // the isLoadingVisible check.
            mutableState.update { it.copy(isLoadingVisible = true) }
            covid19ActionCreator.loadAdditionalListItems(category.id.value, lastItemId.value)
            // This return means the RetryAction branch of the switch below never runs.
            return
        }

        when (event) {
            is Action.ClickArticle -> {
                // The URL goes to the action creator; this view model opens pages only when one
                // arrives on covid19Store.urls.
                covid19ActionCreator.dispatchUrl(event.item.url)
                pageEvent(event.item.eopContents)
            }
            is Action.ClickCategoryControllerItem -> {
                onCategoryClicked(event.categoryId)
                covid19EopLogger.send(
                    EopService.Covid19,
                    EopAction.Tap,
                    TrackingKey.Covid19TopPage,
                    "controller_covid19_${event.categoryId.value}"
                )
            }
            is Action.ClickRanking -> {
                covid19ActionCreator.dispatchUrl(event.item.url)
                pageEvent(event.item.eopContents)
            }
            is Action.ClickReadMore -> {
                covid19ActionCreator.dispatchUrl(event.item.url)
                pageEvent(event.item.eopContents)
            }
            is Action.ClickSurvey -> {
                covid19ActionCreator.dispatchUrl(event.item.url)
                pageEvent(event.item.eopContents)
            }
            // isRefreshing comes back through contentsStore.isLoading, not from this call.
            Action.PullRefreshAction -> contentsActionCreator.updateAllServices()
            Action.RetryAction -> Unit // 処理済
            Action.LoadMoreAction -> contentsActionCreator.updateAllServices()
            is Action.ScrollItem -> {
                // Scroll reports are dropped while nothing is selected; otherwise each category
                // keeps only its latest position.
                mutableState.value.selectedCategoryId?.let {
                    categoryEventMap[it] =
                        event.index to event.offset
                }
            }
            is Action.UpdateFilterText -> {
                val currentState = mutableState.value
                // Repeating the same text changes nothing, so the state is not rebuilt.
                if (currentState.filterText == event.value) return
                // The filter text is stored only for a list shown from a sectioned category; for
                // rankings or web content it is ignored.
                val listItem = currentState.item as? State.Content.ListItem ?: return
                val currentCategory =
                    currentCategory() as? SectionedCategory ?: return
                // Filtering always starts from the category's full sections, so a shorter text
                // widens the result again. For example, going from "ab" back to "a" brings back
                // rows that "ab" had hidden.
                mutableState.update {
                    it.copy(
                        filterText = event.value,
                        item = State.Content.ListItem(
                            filter = listItem.filter,
                            status = listItem.status,
                            showsCustomizeArea = listItem.showsCustomizeArea,
                            categoryId = listItem.categoryId,
                            sections = filterSections(
                                event.value,
                                currentCategory.sections
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Sectioned categories are filtered with the filter text currently in state. onCategoryClicked
     * clears that text first, so a newly chosen category shows all its rows.
     */
    private fun Covid19Category.toItem(): State.Content {
        return when (val category = this) {
            is SectionedCategory -> State.Content.ListItem(
                category.filter,
                category.status,
                category.showsCustomizeArea,
                category.id,
                sections = filterSections(
                    mutableState.value.filterText,
                    category.sections
                )
            )
            is RankingCategory -> State.Content.RankingItem(
                rankingItems = category.rankingItems
            )
            is WebCategory -> State.Content.WebItem(
                url = category.url
            )
        }
    }

    /**
     * This is null when nothing is selected or when the selected id is not in the current list.
     */
    private fun currentCategory(): Covid19Category? =
        categories.firstOrNull { it.id == mutableState.value.selectedCategoryId }

    /**
     * A null id clears the screen but keeps the tabs and the saved scroll positions.
     */
    private fun onCategoryClicked(categoryId: Covid19CategoryId?) {
        if (categoryId == null) {
            mutableState.update {
                it.copy(categoryTitle = "", item = null, selectedCategoryId = null)
            }
            return
        }

        // The selection must be in state before currentCategory runs, since that lookup reads
        // selectedCategoryId.
        mutableState.update { it.copy(filterText = "", selectedCategoryId = categoryId) }

        // If the id is not loaded yet, only the selection and the cleared filter are stored; the
        // next categories emission fills in the title and the content.
        val category = currentCategory() ?: return

        // Sectioned and ranking categories reopen at their saved position, or at 0 to 0 if none
        // was saved; web content always starts at 0 to 0.
        val (index, offset) = when (category) {
            is SectionedCategory,
            is RankingCategory -> {
                categoryEventMap[categoryId] ?: (0 to 0)
            }
            is WebCategory -> 0 to 0
        }

        // The existing tabs are reused and only their isSelected flag is swapped.
        val controllerItems = mutableState.value.categoryControllerItems.map { item ->
            item.copy(
                isSelected =
                    item.id == categoryId
            )
        }

        if (category is WebCategory) {
            // Cookies are synced before the web content reaches state.
            persistCookieManager.syncCookies()
        }

        mutableState.update {
            it.copy(
                categoryControllerItems = controllerItems,
                categoryTitle = category.title,
                item = category.toItem(),
                listPosition = index to offset
            )
        }
    }

    /**
     * Taps are logged only while a category is selected.
     */
    private fun pageEvent(contents: String) {
        val state = mutableState.value
        val id = state.selectedCategoryId ?: return
        // Every percent sign is doubled, so "50%" is sent as "50%%".
        val realContents = contents.replace("%", "%%")
        val filterText = state.filterText
        covid19EopLogger.send(
            EopService.Covid19,
            EopAction.Tap,
            TrackingKey.Covid19CategoryPage,
            realContents,
            if (filterText.isEmpty()) emptyMap() else mapOf(
                "filter_text" to JsonPrimitive(filterText)
            )
        )
    }

    /**
     * Keeps the article and survey rows whose title contains text (case ignored); a section left
     * without rows is dropped. An empty text keeps every section as it is.
     */
    private fun filterSections(text: String, sections: List<ListSection>): List<ListSection> {
        // Filtering removes every MoreItem. For example, a section with rows "Vaccine", "Mask" and
        // a MoreItem, filtered by "vac", keeps only "Vaccine".
        if (text.isEmpty()) return sections
        return sections.mapNotNull { section ->
            val items = section.items.filter { item: Covid19ListItem ->
                when (item) {
                    is ArticleItem -> item.title.contains(text, ignoreCase = true)
                    is SurveyItem -> item.title.contains(text, ignoreCase = true)
                    is MoreItem -> false
                }
            }
            // A section with no matching rows is removed, so with a non-empty filter the result
            // may be an empty list.
            if (items.isEmpty()) null else section.copy(items = items)
        }
    }
}
