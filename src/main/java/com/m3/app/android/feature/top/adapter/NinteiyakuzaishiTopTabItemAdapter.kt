/*
 * Builds a top-tab category section that mirrors the store's workshop list. createSection returns
 * an empty section at once and fills it later: inside a block tied to the lifecycle owner, the
 * workshops flow is collected only while the lifecycle is at least STARTED. Each emission resets
 * the header and replaces every item. Clicking an item opens the workshop and sends tap and click
 * events, and showing it sends an impression event, all through the tracker handle.
 */
package com.m3.app.android.feature.top.adapter

import af.SavedStateHandle
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import aj.h_2
import b3.d_2
import cd.ScopeLauncher
import cg.ThumbnailFactory
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.ninteiyakuzaishi.NinteiyakuzaishiStore
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.top.ext.createItem
import com.m3.app.android.model.eop.LauncherId
import fd.ItemLauncher
import mh.TopTabItemAdapter
import mj.CategoryListSection
import tn.f_2
import zf.ApiClient

class NinteiyakuzaishiTopTabItemAdapter(
    private val tracker: SavedStateHandle,
    private val store: NinteiyakuzaishiStore,
    private val launcher: ItemLauncher,
) : TopTabItemAdapter {

    /**
     * Can be called before any workshops arrive, because the section is filled by later emissions
     * rather than by this call.
     */
    override fun createSection(activity: Activity, lifecycleOwner: LifecycleOwner): CategoryListSection {
        val categoryListSection = CategoryListSection()
        h_2.z(d_2.g(lifecycleOwner)) {
            f_2.h(store.workshops.flowWithLifecycle(lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED)).collect { workshops ->
                // The section header is shown only while there are workshops.
                if (workshops.isEmpty()) {
                    categoryListSection.removeHeader()
                } else {
                    categoryListSection.setHeader(ApiClient(M3Service.NINTEIYAKUZAISHI))
                }
                // The subtitle is the start date in the Mde format followed directly by the
                // workshop subtitle, with no separator. The tap event position is 1-based, so the
                // third of five workshops (i = 2) reports position 3 of 5.
                val items = workshops.mapIndexed { i, w ->
                    createItem(
                        categoryId = w.id,
                        title = w.title,
                        subTitle = "${DateTimeUtils.format(w.startDate,
                                DateTimeUtils.Format.Mde)
                        }${w.subtitle}",
                        image = ThumbnailFactory.create(w),
                        index = i,
                        size = workshops.size,
                        onClick = {
                            launcher.launchWorkshop(activity,
                                w,
                                LauncherId.IN_APP)
                            ScopeLauncher.sendTapEvent(tracker,
                                M3Service.NINTEIYAKUZAISHI,
                                i + 1,
                                workshops.size)
                            ScopeLauncher.sendClickEvent(tracker,
                                "ninteiyakuzaishi_title_${w.id}")
                        },
                        onItemImpression = {
                            ScopeLauncher.sendImpressionEvent(tracker,
                                "ninteiyakuzaishi_title_${w.id}")
                        },
                    )
                }
                // Replaces the whole item list on each emission, so an empty list leaves a section
                // with no header and no items.
                categoryListSection.update(items)
            }
        }
        // Returned before any emission has been collected.
        return categoryListSection
    }
}
