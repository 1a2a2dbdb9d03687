/*
 * Feeds the top tab's ElvaRex section from the articles in the store's Top category. The store's
 * categories flow is narrowed to article items. Each section built by createSection collects that
 * flow while the lifecycle owner is at least started, toggling the service header and replacing
 * the section's rows on each distinct list. Each row opens its article through the navigator on
 * click, and reports the click position and scene through tracker.
 */
package com.m3.app.android.feature.top.adapter

import af.SavedStateHandle
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cd.trackScene
import cd.trackTitleEvent
import cd.trackTopTabItemClick
import cg.ImageUrls
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elvarex.ElvaRexStore
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.feature.top.ext.createTopTabItem
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mh.TopTabItemAdapter
import mj.CategoryListSection
import p9.ElvaRexNavigator
import zf.ServiceHeader

class ElvaRexTopTabItemAdapter(
    private val tracker: SavedStateHandle,
    elvaRexStore: ElvaRexStore,
    private val navigator: ElvaRexNavigator,
) : TopTabItemAdapter {

    /**
     * Keeps the Top category's items in their order and drops anything that is not an Article.
     * With no Top category, or none holding articles, it emits an empty list.
     */
    private val itemsFlow = elvaRexStore.categories.map { categories ->
        categories
            .filter { it.id == ElvaRexCategoryId.Top }
            .flatMap { it.items }
            .filterIsInstance<ElvaRexListItem.Article>()
    }

    /**
     * Returns the section at once, still empty. Rows arrive later from the collector launched
     * here, which lives as long as the owner's lifecycleScope. Each call launches its own
     * collector.
     */
    override fun createSection(activity: Activity, lifecycleOwner: LifecycleOwner): CategoryListSection {
        val service = M3Service.ELVAREX
        return CategoryListSection().apply {
            lifecycleOwner.lifecycleScope.launch {
                // flowWithLifecycle stops collecting below STARTED and restarts it on return.
                // Because distinctUntilChanged sits after it, a list equal to the last one shown
                // does not rebuild the rows after a restart.
                itemsFlow
                    .flowWithLifecycle(
                        lifecycle = lifecycleOwner.lifecycle,
                        minActiveState = Lifecycle.State.STARTED,
                    )
                    .distinctUntilChanged()
                    .collect { items ->
                        when {
                            // An empty list hides the header, and the update below then clears the
                            // rows, so the section shows nothing.
                            items.isEmpty() -> removeHeader()
                            else -> setHeader(ServiceHeader(service))
                        }
                        // Rows are rebuilt as a whole on each emission. The click reports index +
                        // 1 as position, so the second of five articles gives position 2 and
                        // itemCount 5. browse gets only this one id, so startIndex 0 points at it.
                        update(
                            items.mapIndexed { index, item ->
                                createTopTabItem(
                                    viewModel = this@ElvaRexTopTabItemAdapter,
                                    id = item.id.hashCode(),
                                    title = item.title,
                                    date = item.publisher,
                                    coverImageUrl = ImageUrls.coverImageUrl(item),
                                    additionalInfo = null,
                                    index = index,
                                    size = items.size,
                                    // ElvaRex には NEW がない
                                    isNew = false,
                                    onClick = {
                                        navigator.browse(
                                            activity = activity,
                                            ids = listOf(item.id),
                                            startIndex = 0,
                                            launcherId = LauncherId.MEMBERS_MEDIA,
                                        )
                                        tracker.trackTopTabItemClick(
                                            service = M3Service.ELVAREX,
                                            position = index + 1,
                                            itemCount = items.size,
                                        )
                                        tracker.trackScene(
                                            scene = "elravel_title_" + item.id.value,
                                        )
                                    }
                                ) {
                                    // Runs as the trailing lambda of createTopTabItem, separate
                                    // from onClick. The id is left-padded with '0' to at least 6
                                    // characters, so an id rendering as "42" gives
                                    // "elvarex_title_000042"; longer ids are kept whole.
                                    tracker.trackTitleEvent(
                                        "elvarex_title_" + item.id.toString().padStart(length = 6, padChar = '0'),
                                    )
                                }
                            },
                        )
                    }
            }
        }
    }
}
