/*
 * Builds the career block of the top screen from the career store's categories, showing at most
 * two job positions. The private items flow picks them out, and createSection collects that flow
 * into a CategoryListSection while the lifecycle owner is started. Each emission replaces the
 * section's header and items. Each card's click launches the item through the launcher, then
 * records a click and a transition, and each card's display records an impression.
 */
package com.m3.app.android.feature.top.adapter

import af.AnalyticsTracker
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cd.trackTopScopeClick
import cd.trackTopScopeImpression
import cd.trackTransitionFromTop
import cg.ImageUrlBuilder
import com.m3.app.android.domain.career.CareerStore
import com.m3.app.android.domain.career.model.CareerCategoryId
import com.m3.app.android.domain.career.model.CareerListItem
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.top.ext.isLoneLastItem
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import mh.TopTabItemAdapter
import mj.CategoryListSection
import oh.OneColumnItem
import oh.TwoColumnItem
import oi.EopLauncher
import zf.SectionHeader

/**
 * Implements TopTabItemAdapter. The store is used only to derive items at construction, while the
 * tracker and launcher are kept for the click and display callbacks.
 */
class CareerTopTabItemAdapter(
    private val tracker: AnalyticsTracker,
    careerStore: CareerStore,
    private val launcher: EopLauncher
) : TopTabItemAdapter {
    /**
     * Keeps the JobPosition2 entries from the first section of the Top category, at most two. When
     * there is no Top category or it has no sections, mapNotNull emits nothing, so the section
     * keeps whatever it last showed. When the section has no JobPosition2 entries, the list is
     * empty and the header is cleared below.
     */
    private val items = careerStore.categories
        .mapNotNull { categories ->
            categories
                .find { it.categoryId == CareerCategoryId.Top }
                ?.sections
                ?.firstOrNull()
                ?.items
                ?.filterIsInstance<CareerListItem.JobPosition2>()
                ?.take(2)
        }

    /**
     * Returns the section at once, empty. It is filled later from the coroutine, which is tied to
     * the owner's lifecycleScope and ends when that scope is cancelled.
     */
    override fun createSection(
        activity: Activity,
        lifecycleOwner: LifecycleOwner
    ): CategoryListSection =
        CategoryListSection().apply {
            lifecycleOwner.lifecycleScope.launch {
                // Collection pauses below STARTED and resumes when the owner is started again.
                // distinctUntilChanged sits after flowWithLifecycle, so it keeps its last value
                // across these restarts and drops a re-emitted list equal to the one already
                // shown.
                items
                    .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .distinctUntilChanged()
                    .collect { list ->
                        if (list.isEmpty()) clearHeader() else setHeader(
                            SectionHeader(
                                service = M3Service.CAREER
                            )
                        )
                        // Each callback captures the index and list of this emission. For two
                        // items, clicking the second reports position 2 with total 2.
                        setItems(
                            list.mapIndexed { index, item ->
                                if (isLoneLastItem(index, list.size)) {
                                    // Used when isLoneLastItem(index, list.size) is true. Top
                                    // padding is added only when index is above 0. The id comes
                                    // from the item's hashCode, so equal items get the same id.
                                    OneColumnItem(
                                        id = item.hashCode().toLong(),
                                        title = item.title,
                                        description = item.subTitle.orEmpty(),
                                        imageUrl = ImageUrlBuilder.toPictureUrl(item),
                                        showsNewLabel = false,
                                        needsTopPadding = index > 0,
                                        showsPrLabel = false,
                                        onItemClick = {
                                            launcher.launch(
                                                activity = activity,
                                                item = item,
                                                launcherId = LauncherId.TopPageV1
                                            )
                                            tracker.trackTopScopeClick(
                                                service = M3Service.CAREER,
                                                position = index + 1,
                                                total = list.size
                                            )
                                            tracker.trackTransitionFromTop(
                                                destination = "career"
                                            )
                                        },
                                        onItemShown = {
                                            tracker.trackTopScopeImpression("career")
                                        }
                                    )
                                } else {
                                    // End padding goes to even indices. With two items, index 0
                                    // gets end padding and index 1 does not.
                                    TwoColumnItem(
                                        id = item.hashCode().toLong(),
                                        title = item.title,
                                        description = item.subTitle.orEmpty(),
                                        needsTopPadding = index > 1,
                                        needsEndPadding = (index % 2) == 0,
                                        onItemClick = {
                                            launcher.launch(
                                                activity = activity,
                                                item = item,
                                                launcherId = LauncherId.TopPageV1
                                            )
                                            tracker.trackTopScopeClick(
                                                service = M3Service.CAREER,
                                                position = index + 1,
                                                total = list.size
                                            )
                                            tracker.trackTransitionFromTop(
                                                destination = "career"
                                            )
                                        },
                                        onItemShown = {
                                            tracker.trackTopScopeImpression("career")
                                        }
                                    )
                                }
                            }
                        )
                    }
            }
        }
}
