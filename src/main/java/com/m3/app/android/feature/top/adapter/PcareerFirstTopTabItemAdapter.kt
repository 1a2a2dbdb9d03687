/*
 * Builds the top-tab list section for the pcareer first service. createSection returns an empty
 * CategoryListSection at once, then a lifecycle-scoped coroutine collects the store's content list
 * and refills the section on each distinct emission. Each content becomes an item through
 * createPcareerFirstItem, which gets the content's id, title, source name, resolved image,
 * position and list size. Clicking an item launches the content in-app and records selection and
 * click events, and viewing it records a view event with the same label.
 */
package com.m3.app.android.feature.top.adapter

import af.ActionTracker
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cd.trackClick
import cd.trackItemSelected
import cd.trackView
import cg.ContentImage
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.pcareer_first.PcareerFirstContent
import com.m3.app.android.domain.pcareer_first.PcareerFirstStore
import com.m3.app.android.feature.top.ext.createPcareerFirstItem
import com.m3.app.android.model.eop.LauncherId
import id.PcareerFirstLauncher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import mh.TopTabItemAdapter
import mj.CategoryListSection
import zf.ApiClient

internal class PcareerFirstTopTabItemAdapter(
    private val tracker: ActionTracker,
    private val pcareerFirstStore: PcareerFirstStore,
    private val launcher: PcareerFirstLauncher,
) : TopTabItemAdapter {
    override fun createSection(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
    ): CategoryListSection {
        // The same service value picks the header through ApiClient whenever the list is not
        // empty.
        val service: M3Service = M3Service.PCAREER_FIRST
        val flow: Flow<List<PcareerFirstContent>> = pcareerFirstStore.contents
        val section = CategoryListSection()

        lifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the owner is at least STARTED and stops when the
            // lifecycle scope is cancelled; distinctUntilChanged skips a list equal to the last
            // one, so unchanged data is not mapped again.
            flow
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .distinctUntilChanged()
                .collect { contents: List<PcareerFirstContent> ->
                    if (contents.isEmpty()) {
                        // An empty list still reaches setItems below, with no items.
                        section.showEmpty()
                    } else {
                        section.showHeader(ApiClient(service))
                    }

                    // Layout choices based on position are left to createPcareerFirstItem through
                    // index and total, and tracking reports the 1-based position index + 1. The
                    // label's ${0} always renders as 0, and the content id is zero-padded to six
                    // digits: source id 3 and content id 42 give pcareer1st_0_title_3_000042.
                    val items = contents
                        .mapIndexed { index: Int, content: PcareerFirstContent ->
                            createPcareerFirstItem(
                                id = content.id,
                                title = content.title,
                                displayTagName = content.contentSource.name,
                                image = ContentImage.resolve(content),
                                index = index,
                                total = contents.size,
                                onClick = {
                                    launcher.launch(
                                        activity = activity,
                                        content = content,
                                        launcherId = LauncherId.IN_APP,
                                    )

                                    tracker.trackItemSelected(
                                        service = M3Service.PCAREER_FIRST,
                                        id = index + 1,
                                        total = contents.size,
                                    )

                                    tracker.trackClick(
                                        label = "pcareer1st_${0}_title_${content.contentSource.id}_${
                                            content.id
                                                .toString()
                                                .padStart(
                                                    length = 6,
                                                    padChar = '0',
                                                )
                                        }",
                                    )
                                },
                                onViewed = {
                                    tracker.trackView(
                                        label = "pcareer1st_${0}_title_${content.contentSource.id}_${
                                            content.id
                                                .toString()
                                                .padStart(
                                                    length = 6,
                                                    padChar = '0',
                                                )
                                        }",
                                    )
                                },
                            )
                        }
                    // Items are replaced on every emission, so the section shows only the latest
                    // list.
                    section.setItems(items = items)
                }
        }
        // Returned before any content arrives; the coroutine above fills the section later.
        return section
    }
}
