/*
 * Builds the clinical digest top screen: it turns the store's categories, the customize area and
 * the banner into one State flow, and turns clicks into effects. Each source is collected in
 * viewModelScope. Its emission updates the shared fields selectedCategoryId and categoryItems, or
 * reads them to rebuild the list. getSelectedItem finds nothing until the categories flow has
 * filled categoryItems. A category chosen through contents before then shows an empty list until
 * the next categories emission.
 */
package com.m3.app.android.feature.clinical_digest.top

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.clinical_digest.BraviRoActionCreator
import com.m3.app.android.domain.clinical_digest.BraviRoStore
import com.m3.app.android.domain.clinical_digest.model.BraviRoCategory
import com.m3.app.android.domain.clinical_digest.model.BraviRoCategoryId
import com.m3.app.android.domain.clinical_digest.model.BraviRoItem
import com.m3.app.android.domain.clinical_digest.model.BraviRoItemId
import com.m3.app.android.domain.clinical_digest.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.Advertisement
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaEventLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaNavigatable
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.feature.common.ext.observeContents
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.BraviRoEopLogger
import com.m3.app.shared.feature.eop.sendEop
import dagger.hilt.android.lifecycle.HiltViewModel
import eoplabel.EopLabel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapper.toSharedItemId
import mapper.toSharedNewsCategoryId

@HiltViewModel
class BraviRoTopViewModel @Inject constructor(
    private val braviRoEopLogger: BraviRoEopLogger,
    braviRoStore: BraviRoStore,
    private val braviRoActionCreator: BraviRoActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaEventLogger,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
) : ViewModel() {
    /**
     * Null until the first selection. The categories observer then picks the first category.
     */
    private var selectedCategoryId: BraviRoCategoryId? = null
    private var isListReloadRequired = false

    /**
     * All screen state lives in one immutable State. Each change goes through update with copy, so
     * concurrent collectors each apply their change to the latest value.
     */
    private val _uiState = MutableStateFlow(State())
    val uiState get() = _uiState

    /**
     * With replay 1, a collector that subscribes later receives the most recent effect again.
     */
    private val _effects = MutableSharedFlow<Event<Effect>>(replay = 1)
    val effects get() = _effects

    /**
     * Errors also replay the latest value to a late collector.
     */
    private val _errors = MutableSharedFlow<AppException>(replay = 1)
    val errors get() = _errors

    /**
     * The latest categories with Top removed. Each emission replaces the whole list.
     */
    private var categoryItems = emptyList<BraviRoCategory>()

    /**
     * Remembered list position per category. selectCategory reads it with a default of 0, and the
     * banner rebuild reads it too.
     */
    private val listPositions = HashMap<BraviRoCategoryId, Int>()

    /**
     * Both flows expose a current value that buildListItems reads synchronously, and each emission
     * triggers a list rebuild below.
     */
    private val nonprofitCustomizeArea = customizeAreaStore.customizeAreaFlow(CustomizeAreaDisplaySite.Nonprofit, viewModelScope)
    private val mtBannerState = customizeAreaStore.mtBannerFlow(MtBannerDisplaySite.BraviRoTop, viewModelScope)

    init {
        // Maps the raw contents id to a category; any id that matches none of the three fixed
        // categories becomes Other(id).
        observeContents(contentsStore, M3Service.CLINICAL_DIGEST) { id ->
            val categoryId = when (id) {
                BraviRoCategoryId.Top.value -> BraviRoCategoryId.Top
                BraviRoCategoryId.New.value -> BraviRoCategoryId.New
                BraviRoCategoryId.Ranking.value -> BraviRoCategoryId.Ranking
                else -> BraviRoCategoryId.Other(id)
            }
            selectCategory(categoryId)
        }

        // クリニカルダイジェスト記事リストを表示する
        braviRoStore.braviRoCategories
            .onEach { clinicalDigests ->
                categoryItems = clinicalDigests.filterNot { it.id == BraviRoCategoryId.Top }
                // The store must emit at least one category other than Top here, since first()
                // throws on an empty list.
                if (selectedCategoryId == null) {
                    selectCategory(categoryItems.map { it.id }.first())
                }
                // Recomputed after selectCategory because the controller items and list must match
                // this emission's data. On the first emission selectCategory found no controller
                // items to mark.
                val selectedItem = getSelectedItem()
                val listItems = selectedItem?.let { buildListItems(it.items) }
                _uiState.update {
                    it.copy(
                        categoryControllerItems = categoryItems.map { braviRo ->
                            State.CategoryControllerItem(braviRo.id, braviRo.name, braviRo.id == selectedCategoryId)
                        },
                        categoryTitle = selectedItem?.title.orEmpty(),
                        listItems = listItems.orEmpty()
                    )
                }
            }
            .launchIn(viewModelScope)

        // ローディング表示を非表示にする
        braviRoStore.loadCompleted
            .onEach {
                _uiState.update { it.copy(isLoadingVisible = false) }
            }.launchIn(viewModelScope)

        // エラーを出力する
        braviRoStore.errors
            .onEach { err ->
                _errors.emit(err)
                // Hides the loader on failure as well as on completion.
                _uiState.update { it.copy(isLoadingVisible = false) }
            }.launchIn(viewModelScope)

        // ローディング状態を反映する
        contentsStore.isRefreshing
            .onEach { isLoading ->
                _uiState.update { it.copy(isRefreshIndicatorVisible = isLoading) }
            }.launchIn(viewModelScope)

        // ListItemを再構築する
        // カスタマイズエリアのデータが更新された際に、ListItem を再構築する
        nonprofitCustomizeArea
            .onEach {
                // A null listPosition asks for no scroll, so the rebuilt list keeps its current
                // place.
                getSelectedItem()?.let { selectedItem ->
                    _uiState.update { it.copy(listItems = buildListItems(selectedItem.items), listPosition = null) }
                }
            }.launchIn(viewModelScope)

        // ListItemを再構築する
        // mtBanner のデータが更新された際に、ListItem を再構築する
        mtBannerState
            .onEach {
                getSelectedItem()?.let { selectedItem ->
                    val listItems = buildListItems(selectedItem.items)
                    _uiState.update {
                        it.copy(
                            // 保存位置が先頭の場合のみ先頭へ戻す
                            listPosition = listPositions[selectedItem.id]?.takeIf { position -> position == 0 },
                            listItems = listItems
                        )
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Returns null when nothing is selected or the selected id is not among the latest categories,
     * for example Top.
     */
    private fun getSelectedItem(): BraviRoCategory? {
        return categoryItems
            .filterNot { it.id == BraviRoCategoryId.Top }
            .find { it.id == selectedCategoryId }
    }

    /**
     * Orders the list as articles with customize areas woven in, followed by at most one banner at
     * the end. An empty article list yields no banner either.
     */
    private fun buildListItems(list: List<BraviRoItem>): List<State.ListItem> {
        if (list.isEmpty()) return emptyList()

        // mtBanner を取得
        val mtBannerListItem = mtBannerState.value.choose()?.let {
            listOf(State.ListItem.MtBanner(it))
        }.orEmpty()

        // braviRoList と customizeAreaの itemに変換
        val braviRoAndCustomizeAreaListItem = buildList<State.ListItem> {
            list.forEachIndexed { index, braviRo ->
                val braviRoItem: State.ListItem = if (selectedCategoryId == BraviRoCategoryId.Ranking) {
                    // Rank is 1-based, so index 0 gets rank 1.
                    State.ListItem.BraviRoRanking(braviRo, index + 1)
                } else {
                    State.ListItem.BraviRo(braviRo)
                }

                // 10件ごとに4件目の前へカスタマイズエリアを挟む
                val items = if (index % 10 == 3) {
                    val customizeArea = nonprofitCustomizeArea.value.choose()
                    if (customizeArea != null) {
                        listOf(State.ListItem.Ca(customizeArea), braviRoItem)
                    } else {
                        listOf(braviRoItem)
                    }
                } else {
                    listOf(braviRoItem)
                }

                addAll(items)
            }
        }

        return braviRoAndCustomizeAreaListItem + mtBannerListItem
    }

    fun onClickListItem(clickedBraviRoItem: BraviRoItem) {
        // Ads and banners are dropped, so the index below counts articles only. For example,
        // [BraviRo a, Ca, BraviRo b] gives [a, b], and clicking b yields 1.
        val itemIdAndNewsCategoryList = _uiState.value.listItems
            .mapNotNull {
                when (it) {
                    is State.ListItem.Ca -> null
                    is State.ListItem.MtBanner -> null
                    is State.ListItem.BraviRo -> {
                        Pair(it.item.id, it.item.newsCategoryId)
                    }
                    is State.ListItem.BraviRoRanking -> {
                        Pair(it.item.id, it.item.newsCategoryId)
                    }
                }
            }
        // An item that is not in the current list produces neither an effect nor a log.
        itemIdAndNewsCategoryList.indexOfFirst { it.first == clickedBraviRoItem.id }
            .takeIf { it != -1 }
            ?.also { initialIndex ->
                viewModelScope.launch {
                    _effects.emit(Event(Effect.Detail(itemIdAndNewsCategoryList, initialIndex)))
                }

                // eop計測
                val braviRoName = toSharedNewsCategoryId(
                    clickedBraviRoItem.newsCategoryId
                ).toEopString()
                // Only the first six characters of the id string go into the label.
                val braviRoItemId = toSharedItemId(clickedBraviRoItem.id).value.toString().take(6)
                braviRoEopLogger.sendEop(
                    EopService.BraviRo,
                    EopAction.Tap,
                    EopLabel.Title,
                    "clinical_digest_${braviRoName}_title_$braviRoItemId",
                )
                return
            }
    }

    /**
     * launch is needed because emit suspends. An Advertisement is accepted by Effect.Ca as a
     * CustomizeAreaNavigatable.
     */
    fun onClickMtBanner(mtBanner: Advertisement) {
        viewModelScope.launch {
            _effects.emit(Event(Effect.Ca(mtBanner)))
        }
    }

    /**
     * Shares Effect.Ca with the banner click, so both open through the same navigation path.
     */
    fun onClickCustomizeArea(ca: CustomizeArea) {
        viewModelScope.launch {
            _effects.emit(Event(Effect.Ca(ca)))
        }
    }

    fun onClickDiseaseButton() {
        viewModelScope.launch {
            _effects.emit(Event(Effect.DiseaseSetting))
        }
    }

    /**
     * null clears only the title and list; controller items, header button and position keep their
     * old values.
     */
    fun selectCategory(id: BraviRoCategoryId?) {
        selectedCategoryId = id
        when (id) {
            null -> {
                // The selection flags recomputed below come from the existing controller items, so
                // no categories are added here.
                _uiState.update { it.copy(categoryTitle = "", listItems = emptyList()) }
            }
            else -> {
                isListReloadRequired = false
                val selectedItem = getSelectedItem()
                val listItems = selectedItem?.items?.let { buildListItems(it) }
                _uiState.update {
                    it.copy(
                        categoryControllerItems = uiState.value.categoryControllerItems.map { braviRoCategoryControllerItem ->
                            State.CategoryControllerItem(
                                braviRoCategoryControllerItem.id,
                                braviRoCategoryControllerItem.title,
                                braviRoCategoryControllerItem.id == id
                            )
                        },
                        categoryTitle = selectedItem?.title.orEmpty(),
                        headerButtonVisible = id == BraviRoCategoryId.New,
                        listItems = listItems.orEmpty(),
                        listPosition = listPositions.getOrDefault(id, 0)
                    )
                }
            }
        }
    }

    /**
     * One-shot navigation requests that the screen reads from effects.
     */
    sealed class Effect {
        /**
         * initialIndex points into itemIdAndNewsCategoryList, which holds articles only.
         */
        data class Detail(val itemIdAndNewsCategoryList: List<Pair<BraviRoItemId, BraviRoNewsCategoryId>>, val initialIndex: Int) : Effect()
        data class Ca(val customizeAreaNavigatable: CustomizeAreaNavigatable) : Effect()
        data object DiseaseSetting : Effect()
    }

    /**
     * headerButtonVisible starts true and is first recomputed when a category is selected.
     */
    data class State(
        val categoryControllerItems: List<CategoryControllerItem> = emptyList(),
        val categoryTitle: String = "",
        val headerButtonVisible: Boolean = true,
        val listItems: List<ListItem> = emptyList(),
        val isRefreshIndicatorVisible: Boolean = false,
        val listPosition: Int? = null,
        val isLoadingVisible: Boolean = false
    ) {
        data class CategoryControllerItem(
            val id: BraviRoCategoryId,
            val title: String,
            val isSelected: Boolean
        )

        /**
         * Rows in display order: articles or ranked articles, customize areas, and a trailing
         * banner.
         */
        sealed class ListItem {
            data class MtBanner(val mtBanner: Advertisement) : ListItem()
            data class Ca(val ca: CustomizeArea) : ListItem()
            /**
             * The fully qualified name avoids a clash with the BraviRo list item declared
             * here.
             */
            data class BraviRo(val item: com.m3.app.android.domain.clinical_digest.model.BraviRoItem) : ListItem()
            /**
             * rank is the 1-based position within the ranking category's item list.
             */
            data class BraviRoRanking(val item: com.m3.app.android.domain.clinical_digest.model.BraviRoItem, val rank: Int) : ListItem()
        }
    }
}
