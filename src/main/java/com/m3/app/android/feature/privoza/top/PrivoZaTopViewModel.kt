package com.m3.app.android.feature.privoza.top

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.privoza.PrivoZaActionCreator
import com.m3.app.android.domain.privoza.PrivoZaStore
import com.m3.app.android.domain.privoza.model.PrivoZaCategoryId
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.combineSevenFlows
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.PrivoZaEopLogger
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.tracking.keys.TrackingKey
import app.article.view.CategoryItem

class PrivoZaTopViewModel(
    private val privoZaEopLogger: PrivoZaEopLogger,
    private val contentsActionCreator: ContentsActionCreator,
    contentsStore: ContentsStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    customizeAreaStore: CustomizeAreaStore,
    private val privoZaActionCreator: PrivoZaActionCreator,
    private val privoZaStore: PrivoZaStore,
) : ViewModel(), DefaultLifecycleObserver {

    private val selectedTab = MutableStateFlow<PrivoZaCategoryId?>(null)
    private val contentsLoading = MutableStateFlow(false)
    private val isRefreshing = MutableStateFlow(false)
    /**
     * Holds one pair of sizes per category, and uiState reads the entry for the current category.
     * Nothing in this class writes to it, so it stays empty here.
     */
    private val tabSizes = MutableStateFlow<Map<PrivoZaCategoryId, Pair<Int, Int>>>(emptyMap())
    private val inHouseBanners = customizeAreaStore.observeInHouseBanner(
        site = InHouseBannerDisplaySite.PrivoZaTop,
        viewModelScope,
    )
    private val customizeAreas = customizeAreaStore.observeCustomizeArea(
        site = CustomizeAreaDisplaySite.Nonprofit,
        viewModelScope,
    )

    val uiState = combineSevenFlows(
        flow1 = privoZaStore.books.map { books ->
            books.filterNot { it.id == PrivoZaCategoryId.Hidden }
        },
        flow2 = selectedTab,
        flow3 = contentsLoading,
        flow4 = isRefreshing,
        flow5 = tabSizes,
        flow6 = inHouseBanners,
        flow7 = customizeAreas,
    ) { books, selectedTabValue, contentsLoading, isRefreshing, tabSizes, inHouseBanners, customizeAreas ->

        val categoryId = selectedTabValue ?: books.firstOrNull()?.id
        val categoryItems = books.map { category ->
            CategoryItem(
                categoryId = category.id,
                displayCategoryName = category.shortName,
                isSelected = category.id == categoryId,
            )
        }

        val selectedCategory = books.find { it.id == categoryId }
        val categoryName = selectedCategory?.name.orEmpty()

        val events = selectedCategory
            ?.books
            ?.let { categoryBooks ->
                inHouseBanners.position = 0
                customizeAreas.position = 0
                val inHouseBanner = inHouseBanners.nextItem()

                if (categoryBooks.isNotEmpty()) {
                    // Example: with five books and enough customize areas, areas follow books 0, 2
                    // and 4, giving book, area, book, book, area, book, book, area. Once
                    // customizeAreas.nextItem() returns null, the remaining books get no area.
                    val bookAndAreaEvents = categoryBooks.map(TopEvent::BookSelected).flatMapIndexed { index, bookSelected ->
                        // 偶数インデックスの本の後にカスタマイズ領域を挿入しています
                        val customizeArea = if (index % 2 == 0) customizeAreas.nextItem() else null
                        if (customizeArea != null) {
                            listOf(
                                bookSelected,
                                TopEvent.CustomizeAreaSelected(
                                    customizeArea,
                                    UUID.randomUUID().toString(),
                                ),
                            )
                        } else {
                            listOf(bookSelected)
                        }
                    }

                    buildList<TopEvent> {
                        if (inHouseBanner != null) {
                            // At most one in-house banner is shown, and only ahead of all books
                            // and areas.
                            add(TopEvent.InHouseBannerSelected(inHouseBanner))
                        }
                        addAll(bookAndAreaEvents)
                    }
                } else {
                    // When the category has no books, no banner or area is shown either, even
                    // though the cursors were already reset and one banner was taken.
                    emptyList()
                }
            }
            ?: emptyList()

        PrivoZaTopUiState(
            categoryItems,
            categoryName,
            contentsLoading,
            isRefreshing,
            events,
            tabSizes[categoryId],
            categoryId,
        )
    }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            PrivoZaTopUiState(),
        )

    private val mutableNotices = MutableStateFlow<List<PrivoZaTopEvent>>(emptyList())

    val notices = mutableNotices.asStateFlow()

    init {
        collectSwitchCategoryEvent(
            contentsStore,
            M3Service.PHARMA_STYLE,
        ) { categoryId ->
            selectedTab.value = categoryId
        }
        privoZaStore.refreshEvents.onEach {
            // The refresh indicator is cleared on either a refresh event or an error, so a failed
            // refresh does not leave the spinner showing.
            isRefreshing.value = false
        }.launchIn(viewModelScope)

        privoZaStore.errors.onEach { error ->
            mutableNotices.update { it + PrivoZaTopEvent.ShowError(error) }
            isRefreshing.value = false
        }.launchIn(viewModelScope)

        contentsStore.loading.onEach { isLoading ->
            contentsLoading.value = isLoading
        }.launchIn(viewModelScope)
    }

    fun removeNotice(noticeToRemove: PrivoZaTopEvent) {
        mutableNotices.update { currentNotices ->
            currentNotices.filterNot { notice ->
                notice.description == noticeToRemove.description
            }
        }
    }

    /**
     * Sends a page view on every resume, including when returning from another screen, not only on
     * first display.
     */
    override fun onResume(owner: LifecycleOwner) {
        privoZaEopLogger.sendSimple(
            service = EopService.PrivoZa,
            eopAction = EopAction.PageView,
            trackingKey = TrackingKey.PrivoZaTop,
            identifier = "ph-lab-top",
        )
    }
}
