/*
 * Builds the lifestyle section of the top tab in the same way. The returned CategoryListSection
 * starts empty and is filled from a lifecycle-scoped coroutine. That coroutine collects the
 * store's article headers while the owner is at least STARTED and skips lists equal to the last
 * one. Each header becomes an article item through createArticleItem, given its index and the list
 * size. Clicks open the article through the navigator and log position and click events. The
 * app-link action logs a sub-action keyed on the article's first category.
 */
package com.m3.app.android.feature.top.adapter

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.lifestyle.LifestyleStore
import com.m3.app.android.feature.top.ext.createArticleItem
import com.m3.app.android.model.eop.LauncherId
import categorylist.CategoryListSection
import eventlog.logItemClick
import eventlog.logItemPosition
import eventlog.logSubActionClick
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import lifestylenavigation.LifestyleNavigator
import sectionheader.ServiceSectionHeader
import thumbnail.ThumbnailHelper
import toptab.TopTabItemAdapter
import tracking.AnalyticsTracker

class LifeStyleTopTabItemAdapter(
    private val analytics: AnalyticsTracker,
    private val lifestyleStore: LifestyleStore,
    private val navigator: LifestyleNavigator,
) : TopTabItemAdapter {
    override fun createSection(activity: Activity, lifecycleOwner: LifecycleOwner): CategoryListSection {
        val service = M3Service.LIFESTYLE

        val headers = lifestyleStore.headers
        val section = CategoryListSection()
        with(lifecycleOwner) {
            lifecycleScope.launch {
                // Because distinctUntilChanged follows flowWithLifecycle, an unchanged headers
                // list re-emitted after a restart is dropped rather than rebuilt.
                headers.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).distinctUntilChanged()
                    .collect { headers ->
                        if (headers.isEmpty()) {
                            // On an empty list the empty state is shown, no header is set, and
                            // setItems still runs with no items.
                            section.showEmpty()
                        } else {
                            section.setHeader(ServiceSectionHeader(service))
                        }
                        section.setItems(headers.mapIndexed { index, header ->
                            createArticleItem(
                                articleId = header.id,
                                title = header.title,
                                subtitle = header.subtitle,
                                thumbnailUrl = ThumbnailHelper.thumbnailUrl(header),
                                index = index,
                                size = headers.size,
                                onClick = {
                                    navigator.openArticle(
                                        activity = activity,
                                        header = header,
                                        launcherId = LauncherId.IN_APP,
                                    )
                                    analytics.logItemPosition(M3Service.LIFESTYLE, articleIndex = index + 1, articleCount = headers.size)
                                    analytics.logItemClick("lifestyle_${header.subcategory.id}_title_${header.id.toString().padStart(6, '0')}")
                                },
                                onClickAppLink = {
                                    val categoryId = header.articleCategories.first().id
                                    analytics.logSubActionClick("lifestyle_${categoryId}_title_${header.id.toString().padStart(6, '0')}")
                                },
                            )
                        })
                    }
            }
        }
        // The section is returned empty, and items are set later by the collector.
        return section
    }
}
