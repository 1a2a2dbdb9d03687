package com.m3.app.android.feature.elvarex.top

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryControllerItem
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaList
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.elvarex.ElvaRexActionCreator
import com.m3.app.android.domain.elvarex.ElvaRexStore
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexCategory
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ElvaRexEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * The members media top: the store's categories with the selected one's rows, the in-house banner
 * above them and a customize area among every ten rows. Taps queue effects in [items], which the
 * screen handles one at a time and removes with [removeItem].
 */
internal class ElvaRexTopViewModel(
    internal val eopLogger: ElvaRexEopLogger,
    internal val elvaRexStore: ElvaRexStore,
    internal val elvaRexActionCreator: ElvaRexActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    internal val customizeAreaActionCreator: CustomizeAreaActionCreator,
    internal val customizeAreaEventLogger: CustomizeAreaLogger,
    contentsStore: ContentsStore,
    internal val contentsActionCreator: ContentsActionCreator,
) : ViewModel(), DefaultLifecycleObserver {

    internal val selectedId = MutableStateFlow<ElvaRexCategoryId?>(null)

    /** Set while the writer list is reloaded for the following-only check. */
    internal val isFollowingOnlyUpdating = MutableStateFlow(false)

    /** Set while a next page is requested, cleared when the store's categories change. */
    internal val isProcessing = MutableStateFlow(false)

    private val isWriterListFollowingOnly = MutableStateFlow(false)

    /** The saved (index, offset) of each category's list. */
    internal val listPositions = MutableStateFlow<Map<ElvaRexCategoryId, Pair<Int, Int>>>(emptyMap())


    /** Effects not yet handled by the screen, oldest first. */
    internal val mutableItems = MutableStateFlow<List<ElvaRexTopEffect>>(emptyList())
    val items: StateFlow<List<ElvaRexTopEffect>> = mutableItems.asStateFlow()

    private val flags = combine(
        contentsStore.isRefreshing,
        isFollowingOnlyUpdating,
        isProcessing,
        isWriterListFollowingOnly,
    ) { refreshing, loading, additionalLoading, followingOnly ->
        listOf(refreshing, loading, additionalLoading, followingOnly)
    }

    val uiState: StateFlow<ElvaRexTopUiState> = combine(
        elvaRexStore.items,
        selectedId,
        listPositions,
        flags,
        combine(
            customizeAreaStore.observeInHouseBanner(InHouseBannerDisplaySite.ElvaRexTop, viewModelScope),
            customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.Nonprofit, viewModelScope),
        ) { inHouseBanners, customizeAreas -> inHouseBanners to customizeAreas },
    ) { categories, selected, positions, flags, banners ->
        // With no chosen id, or one the list no longer holds, the first category is shown.
        val activeId = selected?.takeIf { id -> categories.any { it.id == id } } ?: categories.firstOrNull()?.id
        val activeCategory = categories.firstOrNull { it.id == activeId }
        ElvaRexTopUiState(
            categoryControllerItems = categories.map {
                CategoryControllerItem(id = it.id, title = it.shortName, isSelected = it.id == activeId)
            },
            categoryTitle = activeCategory?.name.orEmpty(),
            isRefreshing = flags[0],
            isWriterListFollowingOnly = flags[3],
            inHouseBanner = banners.first.peekItem(),
            listItems = activeCategory?.let { listItems(it, banners.second) }.orEmpty(),
            listPosition = activeId?.let { positions[it] },
            selectedCategoryId = activeId,
            isLoading = flags[1],
            isAdditionalLoading = flags[2],
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ElvaRexTopUiState())

    init {
        // Only switch-category events for the ELVAREX service change the selection here.
        collectSwitchCategoryEvent(contentsStore, M3Service.ELVAREX) { value ->
            selectedId.value = ElvaRexCategoryId.fromValue(value)
        }
        // A changed category list ends a next-page request.
        elvaRexStore.items.onEach { isProcessing.value = false }.launchIn(viewModelScope)
        // Reloaded categories (a refresh, a follow or unfollow) come without the writers: the
        // writer tab, when chosen, loads them again.
        elvaRexStore.reloadSignals.onEach {
            if (selectedId.value == ElvaRexCategoryId.Writer) onClickFollowingOnlyCheck(isWriterListFollowingOnly.value)
        }.launchIn(viewModelScope)
    }

    /**
     * The category's rows: ranked articles under Ranking (their own rank, else their place from
     * 1), writers, plain articles, and a customize area before every tenth row from the fourth.
     */
    private fun listItems(category: ElvaRexCategory, customizeAreas: CustomizeAreaList): List<ElvaRexTopItem> {
        customizeAreas.position = 0
        return category.items.flatMapIndexed { index, item ->
            val row = when (item) {
                is ElvaRexListItem.Article ->
                    if (category.id == ElvaRexCategoryId.Ranking) {
                        ElvaRexTopItem.RankingArticleItem(item, item.rank ?: (index + 1))
                    } else {
                        ElvaRexTopItem.ArticleItem(item)
                    }
                is ElvaRexListItem.Writer -> ElvaRexTopItem.WriterItem(item)
            }
            val customizeArea = if (index % 10 == 3) RotatingPicker.nextItem(customizeAreas) else null
            listOfNotNull(
                customizeArea?.let { ElvaRexTopItem.CustomizeAreaItem(it, "customize_area_$index") },
                row,
            )
        }
    }

    fun removeItem(effect: ElvaRexTopEffect) {
        mutableItems.update { it.filterNot { queued -> queued.label == effect.label } }
    }

    suspend fun onClickArticleItem(articleIdList: List<ElvaRexArticleId>, initialIndex: Int) {
        mutableItems.update { it + ElvaRexTopEffect.NavigateToDetail(articleIdList, initialIndex) }
    }

    suspend fun onClickWriterItem(writerIdList: List<ElvaRexWriterId>, initialIndex: Int) {
        mutableItems.update { it + ElvaRexTopEffect.NavigateToWriterDetail(writerIdList, initialIndex) }
    }

    /** Reloads the writer list with the filter turned to [toValue], then shows it. */
    suspend fun onClickFollowingOnlyCheck(toValue: Boolean) {
        val category = elvaRexStore.items.value.firstOrNull { it.id == ElvaRexCategoryId.Writer }
        if (category != null) {
            elvaRexActionCreator.updateWriterListCategory(category, toValue)
        }
        isWriterListFollowingOnly.value = toValue
        isFollowingOnlyUpdating.value = false
    }

    fun onClickCategoryControllerItem(categoryId: ElvaRexCategoryId) = CategorySelectedHandler(this)(categoryId)

    fun onPullToRefresh() = RefreshHandler(this)()

    fun onClickErrorAction() = RefreshHandler(this)()

    fun onScrollList(index: Int, offset: Int) {
        val categoryId = uiState.value.selectedCategoryId ?: return
        listPositions.update { it + (categoryId to (index to offset)) }
    }

    fun onClickFollowingOnlyCheck() = FollowingOnlyCheckHandler(this)()

    fun onAppearInHouseBanner(inHouseBanner: InHouseBanner) = InHouseBannerViewHandler(this)(inHouseBanner)

    fun onClickInHouseBanner(inHouseBanner: InHouseBanner) = InHouseBannerClickHandler(this)(inHouseBanner)

    fun onAppearCustomizeArea(customizeArea: CustomizeArea) = CustomizeAreaViewHandler(this)(customizeArea)

    fun onClickCustomizeArea(customizeArea: CustomizeArea) = CustomizeAreaClickHandler(this)(customizeArea)

    fun onClickArticleItem(item: ElvaRexListItem.Article) = ArticleClickHandler(this)(item)

    fun onClickWriterItem(item: ElvaRexListItem.Writer) = WriterClickHandler(this)(item)

    fun onAppearLastItem() = LoadMoreHandler(this)()


    /** Each resume logs one page view, so returning to the screen counts again. */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        eopLogger.sendSimple(EopService.ElvaRex, EopAction.PageView, TrackingKey.ElvaRexTop, "elvarex_top")
    }
}
