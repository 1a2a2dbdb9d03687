/*
 * Drives the lifestyle top screen: it merges lifestyle categories, the top item, the customize
 * area and the MT banner from several stores into one `State`, and sends one-shot navigation and
 * error effects. In `init`, every store flow is collected in `viewModelScope`, and each flow
 * rebuilds the parts of `State` it affects. `buildList` turns the selected category's items into
 * display rows, inserting customize-area, highlight and banner rows. `dispatch` handles user
 * actions: it requests more pages, switches categories, emits effects and sends view and tap logs.
 * Mutable fields cache the latest store values, which both the collectors and `dispatch` read.
 */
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
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.LifestyleEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import lifestyle.model.SeriesId
import app.article.view.CategoryControllerItem
import app.tracking.keys.TrackingKey
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopAction
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopEffect
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.State
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.State.LifestyleTopListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.lifestyle.top.LifestyleTopItem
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
   * A `MutableSharedFlow` with no replay, so an effect emitted while nothing collects `effects` is
   * dropped, not queued.
   */
  private val effectFlow = MutableSharedFlow<ConsumableEvent<LifestyleTopEffect>>()
  private val _state = MutableStateFlow(State())

  /**
   * Both area flows are read through `.value.peekItem()` in `buildList`, so each list rebuild
   * picks up whatever item they currently hold.
   */
  private val customizeAreaFlow =
      customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.Nonprofit, viewModelScope)
  private val mtBannerFlow =
      customizeAreaStore.observeMtBanner(MtBannerDisplaySite.LifestyleTop, viewModelScope)

  /**
   * The cached category list, always without the `Top` category; `currentCategory` looks up the
   * selected id here.
   */
  private var categories: List<LifestyleCategory> = emptyList()
  /**
   * Null until `topItemState` first emits; until then `buildList` has no features or highlight to
   * show.
   */
  private var lifestyleTopItem: LifestyleTopItem? = null
  private var selectedCategoryId: LifestyleCategoryId? = null
  /**
   * Makes the MT banner view log fire once until it is reset, which happens on each category
   * selection and on `onPause`.
   */
  private var advertisementViewed = false
  /**
   * Maps each category id to its (index, offset) scroll pair, which `selectCategory` restores as
   * `listPosition`; a category never scrolled restores to (0, 0).
   */
  private val categoryScrollPositions = hashMapOf<LifestyleCategoryId, Pair<Int, Int>>()

  init {
    collectSwitchCategoryEvent(contentsStore, M3Service.LIFESTYLE) { selectCategory(LifestyleCategoryId.fromValue(it)) }

    lifestyleStore.categories
        .onEach { categories ->
          this.categories = categories.filter { it.id != LifestyleCategoryId.Top }
          // On the first emission nothing is selected yet, so the first category is chosen. The
          // update below then rebuilds the controller items, marking as selected the one whose id
          // equals `selectedCategoryId`.
          if (selectedCategoryId == null) selectCategory(this.categories.firstOrNull()?.id)
          _state.update {
            it.copy(
                categoryControllerItems =
                    this.categories.map { category ->
                      CategoryControllerItem(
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
    // Only the Feature list is rebuilt here. Other categories use the new top item the next time a
    // category, area or banner emission, or a selection, rebuilds the list.
    lifestyleStore.topItemState
        .onEach {
          lifestyleTopItem = it
          if (selectedCategoryId != LifestyleCategoryId.Feature) return@onEach
          _state.update { s ->
            s.copy(
                listItems =
                    currentCategory()?.items?.let { items -> buildList(items, it) } ?: emptyList())
          }
        }
        .launchIn(viewModelScope)
    // New pages arrive through `categories`, so these events only hide the loading footer that
    // `AppearLastListItem` showed.
    lifestyleStore.listEvents
        .onEach { _state.update { it.copy(isLoadingVisible = false) } }
        .launchIn(viewModelScope)
    lifestyleStore.featureEvents
        .onEach { _state.update { it.copy(isLoadingVisible = false) } }
        .launchIn(viewModelScope)
    // The error effect is emitted first, then loading is cleared, so a later scroll to the end can
    // request the page again.
    lifestyleStore.errorEvents
        .onEach {
          effectFlow.emit(ConsumableEvent(LifestyleTopEffect.Error(it.error)))
          _state.update { s -> s.copy(isLoadingVisible = false) }
        }
        .launchIn(viewModelScope)

    contentsStore.isRefreshing
        .onEach { visible -> _state.update { it.copy(isRefreshing = visible) } }
        .launchIn(viewModelScope)

    // The customize-area and MT banner collectors ignore the emitted value and rebuild from the
    // current category, because `buildList` reads the area flows directly.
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

    // Requests the top item once, when the view model is created.
    lifestyleActionCreator.updateTopItem()
  }

  override val state: StateFlow<State>
    get() = _state

  override val effects: Flow<ConsumableEvent<LifestyleTopEffect>>
    get() = effectFlow

  override fun dispatch(event: LifestyleTopAction) {
    val app = TrackingKey.Lifestyle
    val ca = customizeAreaEventLogger
    val eop = lifestyleEopLogger
    when (event) {
      is LifestyleTopAction.AppearMtBanner -> {
        // Once the banner view is logged, any later appearance is ignored until `selectCategory`
        // or `onPause` clears the flag.
        if (!advertisementViewed) {
          advertisementViewed = true
          ca.logView(event.mtBanner)
          eop.sendSimple(EopService.Lifestyle, EopAction.View, app, "advertisement")
        }
      }
      is LifestyleTopAction.AppearCustomizeArea -> {
        ca.logView(event.ca)
        eop.sendSimple(EopService.Lifestyle, EopAction.View, app, "customize_area")
      }
      LifestyleTopAction.AppearLastListItem -> {
        // While a page request is pending, further end-of-list events are ignored, so the same
        // page is never requested twice.
        if (_state.value.isLoadingVisible) return
        val currentCategory = currentCategory() ?: return
        val categoryId = currentCategory.id
        // Feature pages by the top item's next page number, and only while `featureReadableMore`
        // holds. Other categories page from the id of the last article they hold.
        if (categoryId == LifestyleCategoryId.Feature) {
          lifestyleTopItem?.takeIf { it.featureReadableMore }?.let {
            _state.update { s -> s.copy(isLoadingVisible = true) }
            lifestyleActionCreator.loadFeatures(it.featureNextPageNum)
          }
          return
        }
        if (currentCategory.readableMore.not()) return
        // An empty category has no last id to page from, so no request is made.
        val articleId = currentCategory.items.lastOrNull()?.articleId ?: return
        _state.update { s -> s.copy(isLoadingVisible = true) }
        lifestyleActionCreator.loadListItems(categoryId, articleId.value)
      }
      LifestyleTopAction.PullToRefresh -> {
        contentsActionCreator.updateAllServices()
      }
      LifestyleTopAction.ClickErrorAction -> {
        contentsActionCreator.updateAllServices()
      }
      is LifestyleTopAction.ClickCategoryControllerItem -> {
        selectCategory(event.categoryId)
        val categoryValue = event.categoryId.value
        eop.sendSimple(
            EopService.Lifestyle,
            EopAction.Tap,
            app,
            when (categoryValue) {
              LifestyleCategoryId.Latest.CODE -> "controller_lifestyle_new"
              LifestyleCategoryId.Ranking.CODE -> "controller_lifestyle_ranking"
              LifestyleCategoryId.Feature.CODE -> "controller_lifestyle_special"
              else -> "controller_lifestyle_$categoryValue"
            })
      }
      is LifestyleTopAction.ClickMtBanner -> {
        // `dispatch` is not suspending, so each effect is emitted from a coroutine launched in
        // `viewModelScope`.
        viewModelScope.launch {
          effectFlow.emit(ConsumableEvent(LifestyleTopEffect.ShowCustomizeArea(event.mtBanner)))
        }
        ca.logClick(event.mtBanner)
        eop.sendSimple(EopService.Lifestyle, EopAction.Tap, app, "advertisement")
      }
      is LifestyleTopAction.ClickCustomizeArea -> {
        viewModelScope.launch {
          effectFlow.emit(ConsumableEvent(LifestyleTopEffect.ShowCustomizeArea(event.ca)))
        }
        ca.logClick(event.ca)
        eop.sendSimple(EopService.Lifestyle, EopAction.Tap, app, "customize_area")
        customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(event.ca)
      }
      is LifestyleTopAction.ClickListItem -> {
        // The whole id list is passed so the detail screen can page through it. Tapping the third
        // item gives index 2, and an item not in the list opens nothing.
        val items = currentCategory()?.items ?: return
        val articleIds = items.map { l -> l.articleId }
        val index =
            articleIds.indexOf(event.item.articleId).takeIf { id -> id != -1 } ?: return
        viewModelScope.launch {
          effectFlow.emit(ConsumableEvent(LifestyleTopEffect.ShowLifestyleDetail(articleIds, index)))
        }
        val listItem = event.item
        // Navigation has already been launched, so a missing category id skips only the tap log.
        val lifestyleCategoryId = listItem.articleCategoryId?.value ?: return
        val articleId = listItem.articleId.value
        eop.sendSimple(
            EopService.Lifestyle,
            EopAction.Tap,
            app,
            "lifestyle_${lifestyleCategoryId}_title_$articleId")
      }
      is LifestyleTopAction.ClickFeatureItem -> {
        val feature = lifestyleTopItem?.features ?: return
        val articleList = ArrayList<LifestyleArticleId>()
        // The article ids of all features are joined in order, and the tapped series opens at its
        // first article. With features A [a1, a2] and B [b1], tapping B gives [a1, a2, b1] with
        // index 2.
        feature.forEach { articleList.addAll(it.articleIdList) }
        val featureItem =
            lifestyleTopItem
                ?.features
                ?.find { it.seriesId == event.item.seriesId }
                ?.articleIdList
                ?.firstOrNull() ?: return
        val articleId = featureItem.value
        val index =
            articleList.indexOf(LifestyleArticleId(articleId)).takeIf { it != -1 } ?: return
        viewModelScope.launch {
          effectFlow.emit(ConsumableEvent(LifestyleTopEffect.ShowLifestyleDetail(articleList, index)))
        }
        eop.logSpecialLifestyleTap(SeriesId(event.item.seriesId.value))
      }
      is LifestyleTopAction.ClickHighlightItem -> {
        // A highlight opens a one-article list at index 0.
        viewModelScope.launch {
          effectFlow.emit(
              ConsumableEvent(
                  LifestyleTopEffect.ShowLifestyleDetail(listOf(event.highlight.articleId), 0)))
        }
        // Which tap log is sent depends on the selected category, not on the highlight.
        if (selectedCategoryId == LifestyleCategoryId.Feature) {
          eop.logSpecialLifestyleTap(SeriesId(event.highlight.seriesId.value))
        } else {
          eop.sendSimple(
              EopService.Lifestyle,
              EopAction.Tap,
              app,
              "special_lifestyle_top_${event.highlight.seriesId.value}")
        }
      }
      is LifestyleTopAction.ScrollItem -> {
        // With no category selected, the scroll position is not stored.
        val selectedCategoryId = selectedCategoryId ?: return
        categoryScrollPositions[selectedCategoryId] = Pair(event.index, event.offset)
      }
    }
  }

  /**
   * `list` holds the category's own items, and `item` supplies features and the highlight. The
   * result may be empty, but never partially built.
   */
  private fun buildList(
      list: List<LifestyleListItem>,
      item: LifestyleTopItem?
  ): List<LifestyleTopListItem> {
    val baseList: List<LifestyleTopListItem> =
        when (selectedCategoryId) {
          // Feature ignores `list` and shows the top item's features. Each feature is flagged as
          // new when its `publishedAt` falls after exactly one day before now, and a null date
          // counts as not new.
          LifestyleCategoryId.Feature ->
              item?.features?.map {
                LifestyleTopListItem.Feature(
                    it, it.publishedAt?.let { publishedAt -> clock.now().minusDays(1) < publishedAt } == true)
              }
                  ?: listOf()
          // Ranking rows carry a 1-based rank, so the first item is rank 1.
          LifestyleCategoryId.Ranking ->
              list.mapIndexed { index, lifestyleListItem ->
                LifestyleTopListItem.Lifestyle(lifestyleListItem, index + 1)
              }
          null -> listOf()
          else -> list.map { LifestyleTopListItem.Lifestyle(it, null) }
        }
    // An empty base list returns at once, so no area, highlight or banner row is shown alone.
    if (baseList.isEmpty()) return emptyList()

    // 10件ごとに4件目の位置へCustomizeAreaを差し込む
    val baseListWithCustomizeArea =
        baseList
            .flatMapIndexed { i, listItem ->
              val customizeArea = customizeAreaFlow.value.peekItem()

              // Indices 3, 13, 23 and so on get a customize-area row placed before them. With 14
              // base items that is two `Ca` rows, making 16 rows in all.
              if (i % 10 == 3 && customizeArea != null) {
                listOf(LifestyleTopListItem.Ca(customizeArea), listItem)
              } else {
                listOf(listItem)
              }
            }
            .toMutableList()
    val highlight = item?.highlight
    if (highlight != null) {
      // Insertion happens after the `Ca` rows are added, so index 3 counts them. The size check
      // uses the raw `list`, not `baseList`. With five Latest items, [b0, b1, b2, Ca, b3, b4]
      // becomes [b0, b1, b2, H, Ca, b3, b4].
      val withinOneDay = highlight.publishedAt?.let { publishedAt -> clock.now().minusDays(1) < publishedAt } == true
      // 新着カテゴリは3件以上ある場合に4件目、特集カテゴリは先頭にハイライトを表示
      if (selectedCategoryId == LifestyleCategoryId.Latest && 3 <= list.size) {
        baseListWithCustomizeArea.add(
            3, LifestyleTopListItem.Highlight(highlight, withinOneDay))
      } else if (selectedCategoryId == LifestyleCategoryId.Feature) {
        baseListWithCustomizeArea.add(0, LifestyleTopListItem.Highlight(highlight, withinOneDay))
      }
    }

    // リストの一番最初にMTアドバタイズメントバナーを差し込み
    return mutableListOf<LifestyleTopListItem>().apply {
      // The banner is added last but placed first, so when present it shifts every other row down
      // by one.
      val mtBanner = mtBannerFlow.value.peekItem()
      mtBanner?.let { add(LifestyleTopListItem.MtBanner(it)) }
      addAll(baseListWithCustomizeArea)
    }
  }

  /**
   * Returns null when nothing is selected or the selected id is no longer among the cached
   * categories.
   */
  private fun currentCategory() =
      categories.filter { it.id != LifestyleCategoryId.Top }.firstOrNull {
        it.id == selectedCategoryId
      }

  private fun selectCategory(id: LifestyleCategoryId?) {
    _state.update { it.copy(selectedCategoryId = id) }
    // `buildList` and `currentCategory` read this field, so it must be set before the list is
    // rebuilt below.
    selectedCategoryId = id
    // A null id clears the title and list but leaves the controller items unchanged.
    if (id == null) {
      _state.update {
        it.copy(categoryTitle = "", listItems = listOf())
      }
      return
    }
    // 広告表示済みフラグを初期化
    advertisementViewed = false
    val currentCategory = currentCategory()?.name ?: ""
    // Null when the selected category is not cached yet; the list then falls back to empty below.
    val categories = currentCategory()?.items?.let { items -> buildList(items, lifestyleTopItem) }
    // The controller items are taken from the current state and only their `isSelected` flags are
    // changed, so the order and labels stay the same.
    val categoryControllerItems = _state.value.categoryControllerItems.map { it.copy(isSelected = it.id == id) }
    _state.update {
      it.copy(
          categoryTitle = currentCategory,
          categoryControllerItems = categoryControllerItems,
          listItems = categories ?: emptyList(),
          listPosition = categoryScrollPositions[id] ?: Pair(0, 0))
    }
  }

  /**
   * Clearing the flag here lets the banner view be logged again once the screen comes back.
   */
  override fun onPause(owner: LifecycleOwner) {
    // アドバタイズメントビュー済みフラグを初期化
    advertisementViewed = false
  }

  /**
   * A page view is sent on every resume, including returns from the detail screen.
   */
  override fun onResume(owner: LifecycleOwner) {
    val eop = lifestyleEopLogger
    eop.sendSimple(EopService.Lifestyle, EopAction.PageView, TrackingKey.Lifestyle, "lifestyle_top")
  }

}
