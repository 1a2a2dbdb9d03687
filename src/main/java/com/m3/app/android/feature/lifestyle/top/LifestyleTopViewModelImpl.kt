package com.m3.app.android.feature.lifestyle.top

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.domain.lifestyle.LifestyleActionCreator
import com.m3.app.android.domain.lifestyle.LifestyleStore
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleCategory
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopAction.LifestyleTopAppearLastListItemAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopAction.LifestyleTopClickCategoryAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopAction.LifestyleTopClickCustomizeAreaAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopAction.LifestyleTopClickErrorAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopAction.LifestyleTopClickFeatureItemAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopAction.LifestyleTopClickHighlightItemAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopAction.LifestyleTopClickListItemAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopAction.LifestyleTopClickMtBannerAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopAction.LifestyleTopPullToRefreshAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopAction.LifestyleTopScrollItemAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopAction.LifestyleTopViewCustomizeAreaAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopAction.LifestyleTopViewMtBannerAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopEffect
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopEffect.LifestyleTopErrorEffect
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopEffect.LifestyleTopShowCustomizeAreaEffect
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopEffect.LifestyleTopShowDetailEffect
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopState
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopState.LifestyleTopListItem
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopState.LifestyleTopListItem.LifestyleTopCustomizeAreaItem
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopState.LifestyleTopListItem.LifestyleTopFeatureItem
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopState.LifestyleTopListItem.LifestyleTopHighlightItem
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopState.LifestyleTopListItem.LifestyleTopLifestyleItem
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopState.LifestyleTopListItem.LifestyleTopMtBannerItem
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.LifestyleEopLogger
import com.m3.app.shared.feature.eop.logEvent
import eopid.EopCategoryId
import eopid.SeriesId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.lifestyle.top.LifestyleTopItem
import screen.EopScreen
import tab.LifestyleTopCategoryItem
import app.domain.Clock2

class LifestyleTopViewModelImpl(
    private val lifestyleEopLogger: LifestyleEopLogger,
    lifestyleStore: LifestyleStore,
    private val lifestyleActionCreator: LifestyleActionCreator,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
    private val clock: Clock2
) : ViewModel(), LifestyleTopViewModel {

  /**
   * No replay: an effect emitted while nothing collects is not redelivered.
   */
  private val effects = MutableSharedFlow<ConsumableEvent<LifestyleTopEffect>>()
  private val _state = MutableStateFlow(LifestyleTopState())

  private val customizeAreaFlow =
      customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.Nonprofit, viewModelScope)
  private val mtBannerFlow =
      customizeAreaStore.observeMtBanner(MtBannerDisplaySite.LifestyleTop, viewModelScope)

  /**
   * Holds the store's categories minus Top, and is replaced wholesale on each emission.
   */
  private var categories: List<LifestyleCategory> = emptyList()
  private var lifestyleTopItem: LifestyleTopItem? = null
  private var selectedCategoryId: LifestyleCategoryId? = null
  private var advertisementViewed = false
  /**
   * Per-category saved (index, offset), kept for the life of this view model.
   */
  private val categoryScrollPositions = hashMapOf<LifestyleCategoryId, Pair<Int?, Int?>>()

  init {
    collectSwitchCategoryEvent(contentsStore, M3Service.LIFESTYLE) { lifestyleActionCreator.load() }

    lifestyleStore.categories
        .onEach { categories ->
          this.categories = categories.filter { it.id != LifestyleCategoryId.Top }
          // Only the first emission with a non-empty list auto-selects the first category. Later
          // emissions keep the user's choice.
          if (selectedCategoryId == null) selectCategory(this.categories.firstOrNull()?.id)
          // Rebuilds titles and items from the freshly filtered categories. selectCategory above
          // may have run against the same data just before.
          _state.update {
            it.copy(
                categoryControllerItems =
                    this.categories.map { category ->
                      LifestyleTopCategoryItem(
                          category.id,
                          category.shortName,
                          category.id == selectedCategoryId)
                    },
                categoryTitle = currentCategory()?.name ?: "",
                listItems =
                    currentCategory()?.items?.let { buildList(it, lifestyleTopItem) } ?: emptyList())
          }
        }
        .launchIn(viewModelScope)
    lifestyleStore.lifestyleTopItem
        .onEach {
          lifestyleTopItem = it
          // Only the Feature list is rebuilt when this item changes. Other categories pick up the
          // stored item the next time their list is rebuilt.
          if (selectedCategoryId != LifestyleCategoryId.Feature) return@onEach
          _state.update { s ->
            s.copy(
                listItems =
                    currentCategory()?.items?.let { items -> buildList(items, it) } ?: emptyList())
          }
        }
        .launchIn(viewModelScope)
    lifestyleStore.articlesLoadedEvent
        .onEach { _state.update { it.copy(isLoadingVisible = false) } }
        .launchIn(viewModelScope)
    lifestyleStore.seriesLoadedEvent
        .onEach { _state.update { it.copy(isLoadingVisible = false) } }
        .launchIn(viewModelScope)
    lifestyleStore.errorEvent
        .onEach {
          effects.emit(ConsumableEvent(LifestyleTopErrorEffect(it)))
          _state.update { s -> s.copy(isLoadingVisible = false) }
        }
        .launchIn(viewModelScope)

    contentsStore.isRefreshing
        .onEach { visible -> _state.update { it.copy(isRefreshing = visible) } }
        .launchIn(viewModelScope)

    customizeAreaFlow
        .onEach { _ ->
          currentCategory()?.let { category ->
            _state.update {
              it.copy(listItems = category.items.let { items -> buildList(items, lifestyleTopItem) })
            }
          }
        }
        .launchIn(viewModelScope)

    mtBannerFlow
        .onEach { _ ->
          currentCategory()?.let { category ->
            _state.update {
              it.copy(listItems = category.items.let { items -> buildList(items, lifestyleTopItem) })
            }
          }
        }
        .launchIn(viewModelScope)

    // The initial load starts after all collectors are attached, so its results are not missed.
    lifestyleActionCreator.load()
  }

  override val state: StateFlow<LifestyleTopState>
    get() = _state

  override fun effect(): Flow<ConsumableEvent<LifestyleTopEffect>> = effects

  override fun uiEvent(event: LifestyleTopAction) {
    val app = EopScreen.Lifestyle
    val ca = customizeAreaEventLogger
    val eop = lifestyleEopLogger
    when (event) {
      is LifestyleTopViewMtBannerAction -> {
        // The banner view is logged at most once until onPause or a category switch resets the
        // flag.
        if (!advertisementViewed) {
          advertisementViewed = true
          ca.logView(event.mtBanner)
          eop.logEvent(EopService.Lifestyle, EopAction.View, app, "advertisement")
        }
      }
      is LifestyleTopViewCustomizeAreaAction -> {
        ca.logView(event.ca)
        eop.logEvent(EopService.Lifestyle, EopAction.View, app, "customize_area")
      }
      LifestyleTopAppearLastListItemAction -> {
        // Guards against duplicate page requests. The flag is cleared only by a loaded event or an
        // error event.
        if (_state.value.isLoadingVisible) return
        val currentCategory = currentCategory() ?: return
        val categoryId = currentCategory.id
        if (categoryId == LifestyleCategoryId.Feature) {
          // The Feature tab pages by series page number. The other tabs page from the last article
          // id shown.
          lifestyleTopItem?.takeIf { it.hasNext }?.let {
            _state.update { s -> s.copy(isLoadingVisible = true) }
            lifestyleActionCreator.loadMoreSeries(it.nextPage)
          }
          return
        }
        if (currentCategory.readableMore.not()) return
        // With no articles there is no cursor, so no load is requested and the spinner stays
        // hidden.
        val articleId = currentCategory.items.lastOrNull()?.articleId ?: return
        _state.update { s -> s.copy(isLoadingVisible = true) }
        lifestyleActionCreator.loadMoreArticles(categoryId, articleId)
      }
      LifestyleTopPullToRefreshAction -> {
        contentsActionCreator.refresh()
      }
      LifestyleTopClickErrorAction -> {
        contentsActionCreator.refresh()
      }
      is LifestyleTopClickCategoryAction -> {
        selectCategory(event.categoryId)
        val categoryValue = event.categoryId.value
        eop.logEvent(
            EopService.Lifestyle,
            EopAction.Tap,
            app,
            when (categoryValue) {
              EopCategoryId.New.value -> "controller_lifestyle_new"
              EopCategoryId.Ranking.value -> "controller_lifestyle_ranking"
              EopCategoryId.Special.value -> "controller_lifestyle_special"
              else -> "controller_lifestyle_$categoryValue"
            })
      }
      is LifestyleTopClickMtBannerAction -> {
        // Emitting on a launched coroutine keeps uiEvent non-suspending. emit can suspend until
        // collectors take the effect.
        viewModelScope.launch {
          effects.emit(ConsumableEvent(LifestyleTopShowCustomizeAreaEffect(event.mtBanner)))
        }
        ca.logTap(event.mtBanner)
        eop.logEvent(EopService.Lifestyle, EopAction.Tap, app, "advertisement")
      }
      is LifestyleTopClickCustomizeAreaAction -> {
        viewModelScope.launch {
          effects.emit(ConsumableEvent(LifestyleTopShowCustomizeAreaEffect(event.ca)))
        }
        ca.logTap(event.ca)
        eop.logEvent(EopService.Lifestyle, EopAction.Tap, app, "customize_area")
        customizeAreaActionCreator.onTap(event.ca)
      }
      is LifestyleTopClickListItemAction -> {
        val items = currentCategory()?.items ?: return
        val articleIds = items.map { l -> l.articleId }
        val index =
            articleIds.indexOf(event.item.articleId).takeIf { id -> id != -1 } ?: return
        viewModelScope.launch {
          effects.emit(ConsumableEvent(LifestyleTopShowDetailEffect(index, articleIds)))
        }
        val listItem = event.item
        // Navigation has already been emitted. Only the tap log is skipped when the item has no
        // category id.
        val lifestyleCategoryId = listItem.articleCategoryId?.value ?: return
        val articleId = listItem.articleId.value
        eop.logEvent(
            EopService.Lifestyle,
            EopAction.Tap,
            app,
            "lifestyle_${lifestyleCategoryId}_title_$articleId")
      }
      is LifestyleTopClickFeatureItemAction -> {
        val feature = lifestyleTopItem?.seriesList ?: return
        // Detail paging spans all series in order. For series A [a1, a2] and B [b1], tapping B
        // opens index 2 of [a1, a2, b1].
        val articleList = ArrayList<LifestyleArticleId>()
        feature.forEach { articleList.addAll(it.articleIds) }
        val featureItem =
            lifestyleTopItem
                ?.seriesList
                ?.find { it.seriesId == event.item.seriesId }
                ?.articleIds
                ?.firstOrNull() ?: return
        val articleId = featureItem.value
        val index =
            articleList.indexOf(LifestyleArticleId(articleId)).takeIf { it != -1 } ?: return
        viewModelScope.launch {
          effects.emit(ConsumableEvent(LifestyleTopShowDetailEffect(index, articleList)))
        }
        eop.logTapSeries(SeriesId(event.item.seriesId.value))
      }
      is LifestyleTopClickHighlightItemAction -> {
        viewModelScope.launch {
          effects.emit(
              ConsumableEvent(
                  LifestyleTopShowDetailEffect(0, listOf(LifestyleArticleId(event.highlight.articleId)))))
        }
        // The same highlight is logged as a series tap on Feature and as a special tap elsewhere.
        if (selectedCategoryId == LifestyleCategoryId.Feature) {
          eop.logTapSeries(SeriesId(event.highlight.seriesId))
        } else {
          eop.logEvent(
              EopService.Lifestyle,
              EopAction.Tap,
              app,
              "special_lifestyle_top_${event.highlight.seriesId}")
        }
      }
      is LifestyleTopScrollItemAction -> {
        // Scroll reports before any category is selected are dropped.
        val selectedCategoryId = selectedCategoryId ?: return
        categoryScrollPositions[selectedCategoryId] = Pair(event.index, event.offset)
      }
    }
  }

  /**
   * Branches on the selectedCategoryId field, so callers must set that field before building. Only
   * the Feature branch ignores the list argument and uses item's seriesList.
   */
  private fun buildList(
      list: List<LifestyleListItem>,
      item: LifestyleTopItem?
  ): List<LifestyleTopListItem> {
    val baseList: List<LifestyleTopListItem> =
        when (selectedCategoryId) {
          LifestyleCategoryId.Feature ->
              item?.seriesList?.map {
                LifestyleTopFeatureItem(
                    it, clock.now().minusDays(1).compareTo(it.publishedAt) < 0)
              }
                  ?: listOf()
          LifestyleCategoryId.Ranking ->
              list.mapIndexed { index, lifestyleListItem ->
                LifestyleTopLifestyleItem(lifestyleListItem, index + 1)
              }
          null -> listOf()
          else -> list.map { LifestyleTopLifestyleItem(it, null) }
        }
    // An empty base list yields no banner, customize area or highlight either. An empty category
    // never shows ads alone.
    if (baseList.isEmpty()) return emptyList()

    // 10件ごとに4件目の位置へCustomizeAreaを差し込む
    val baseListWithCustomizeArea =
        baseList
            .flatMapIndexed { i, listItem ->
              val customizeArea = customizeAreaFlow.value.dataOrNull()

              // Customize area goes before every base item whose index ends in 3 (3, 13, 23, …).
              // For 25 base items it lands before items 4, 14 and 24, giving 28 entries. It is
              // skipped while the flow has no data.
              if (i % 10 == 3 && customizeArea != null) {
                listOf(LifestyleTopCustomizeAreaItem(customizeArea), listItem)
              } else {
                listOf(listItem)
              }
            }
            .toMutableList()
    val highlight = item?.highlight
    if (highlight != null) {
      // True only when the highlight was published within the last 24 hours. It must be later than
      // now minus one day.
      val withinOneDay = clock.now().minusDays(1).compareTo(highlight.publishedAt) < 0
      // 新着カテゴリは3件以上ある場合に4件目、特集カテゴリは先頭にハイライトを表示
      if (selectedCategoryId == LifestyleCategoryId.Latest && 3 <= list.size) {
        baseListWithCustomizeArea.add(
            3, LifestyleTopHighlightItem(highlight, withinOneDay))
      } else if (selectedCategoryId == LifestyleCategoryId.Feature) {
        baseListWithCustomizeArea.add(0, LifestyleTopHighlightItem(highlight, withinOneDay))
      }
    }

    // リストの一番最初にMTアドバタイズメントバナーを差し込み
    return mutableListOf<LifestyleTopListItem>().apply {
      // The banner is always first, ahead of any highlight. It is omitted while the banner flow
      // has no data.
      val mtBanner = mtBannerFlow.value.dataOrNull()
      mtBanner?.let { add(LifestyleTopMtBannerItem(it)) }
      addAll(baseListWithCustomizeArea)
    }
  }

  /**
   * Categories are already stored without Top. Returns null when no category is selected or the
   * selected one has disappeared.
   */
  private fun currentCategory() =
      categories.filter { it.id != LifestyleCategoryId.Top }.firstOrNull {
        it.id == selectedCategoryId
      }

  private fun selectCategory(id: LifestyleCategoryId?) {
    // The state gets the new id first, but the field is also set before buildList runs below.
    // buildList reads the field, so swapping this order would build the list for the previous
    // category.
    _state.update { it.copy(selectedCategoryId = id) }
    selectedCategoryId = id
    if (id == null) {
      _state.update {
        it.copy(categoryTitle = "", listItems = listOf())
      }
      return
    }
    // 広告表示済みフラグを初期化
    advertisementViewed = false
    val currentCategory = currentCategory()?.name ?: ""
    val categories = currentCategory()?.items?.let { items -> buildList(items, lifestyleTopItem) }
    val categoryControllerItems = _state.value.categoryControllerItems.map { it.copy(selected = it.itemId == id) }
    _state.update {
      it.copy(
          categoryTitle = currentCategory,
          categoryControllerItems = categoryControllerItems,
          listItems = categories ?: emptyList(),
          listPosition = categoryScrollPositions[id] ?: Pair(0, 0))
    }
  }

  override fun onPause(owner: LifecycleOwner) {
    // アドバタイズメントビュー済みフラグを初期化
    advertisementViewed = false
  }

  override fun onResume(owner: LifecycleOwner) {
    val eop = lifestyleEopLogger
    eop.logEvent(EopService.Lifestyle, EopAction.PageView, EopScreen.Lifestyle, "lifestyle_top")
  }

}
