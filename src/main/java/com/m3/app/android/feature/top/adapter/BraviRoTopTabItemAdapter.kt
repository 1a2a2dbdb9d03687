/*
 * Builds the clinical digest section of the top tab from the header stream in BraviRoStore. The
 * section is returned at once, and a coroutine in the owner's lifecycle scope refills it on each
 * emission. Each header becomes one item, whose click and scroll-in callbacks send tracking
 * events.
 */
package com.m3.app.android.feature.top.adapter

import af.EventTracker
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import cd.setScreenName
import cd.trackImpression
import cd.trackItemPosition
import cg.ArticleImageResolver
import com.m3.app.android.domain.clinical_digest.BraviRoStore
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.top.ext.createItem
import com.m3.app.android.model.eop.LauncherId
import kotlinx.coroutines.launch
import mh.TopTabItemAdapter
import mj.CategoryListSection
import tn.f_2
import uc.Navigator
import zf.SectionHeader

class BraviRoTopTabItemAdapter(
    private val tracker: EventTracker,
    private val braviRoStore: BraviRoStore,
    private val navigator: Navigator,
) : TopTabItemAdapter {
    override fun createSection(activity: Activity, lifecycleOwner: LifecycleOwner): CategoryListSection {
        val service = M3Service.CLINICAL_DIGEST
        val itemsFlow = braviRoStore.headers
        val section = CategoryListSection()
        // The collection is bound to lifecycleOwner's scope, so it is cancelled with that owner,
        // and flowWithLifecycle only collects while the lifecycle is at least STARTED.
        lifecycleOwner.lifecycleScope.launch {
            f_2.h(itemsFlow
                    .flowWithLifecycle(lifecycleOwner.lifecycle))
                    .collect { headers ->
                        if (headers.isEmpty()) {
                            // An empty emission clears the section, so the header is not shown
                            // with no items under it.
                            section.clear()
                        } else {
                            section.showContent(SectionHeader(service))
                        }
                        // Items are replaced on every emission, so an empty list also empties the
                        // items. For the third of five headers, itemIndex is 2 and the click
                        // tracks position 3 of 5.
                        section.setItems(headers.mapIndexed { index, header ->
                            this@BraviRoTopTabItemAdapter.createItem(
                                    id = header.id,
                                    name = header.title,
                                    subtitle = header.subtitle,
                                    image = ArticleImageResolver.getArticleThumbnail(header),
                                    itemIndex = index,
                                    itemCount = headers.size,
                                    onClick = {
                                        navigator.openArticle(activity, header, LauncherId.ARTICLE)
                                        tracker.trackItemPosition(M3Service.CLINICAL_DIGEST, index + 1, headers.size)
                                        val itemNumber = header.id.toString().padStart(6, '0')
                                        tracker.setScreenName("clinical_digest_${header.subcategory.id}_title_$itemNumber")
                                    },
                                    onScrollIn = {
                                        tracker.trackImpression("clinical_digest_${header.subcategory.id}_title_${header.id}")
                                    },
                            )
                        })
                    }
        }
        // The section starts empty and is filled only after the store emits.
        return section
    }
}
