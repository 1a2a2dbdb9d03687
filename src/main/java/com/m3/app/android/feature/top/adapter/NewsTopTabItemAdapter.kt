/*
 * Builds the top-tab section for news article headers using the same lifecycle-bound collection as
 * the other top-tab adapters. Each emitted header list is turned into rows by createNewsItem, with
 * dates formatted by DateFormatter. A row's onClick calls launchArticle, which opens the article
 * and logs an impression and a screen title. Its onImpression logs a click instead. Both labels
 * use the id from formatId, with a prefix chosen by isIryoIshin.
 */
package com.m3.app.android.feature.top.adapter

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.news.NewsArticleHeader
import com.m3.app.android.domain.news.NewsStore
import com.m3.app.android.feature.top.ext.createNewsItem
import com.m3.app.android.model.eop.LauncherId
import dateformat.DateFormatter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import mj.k_2
import newsnav.NewsNavigator
import scope.ScopeLauncher
import sectionheader.SectionHeader
import state.SavedStateHandle
import tn.f_2
import toptab.TopTabItemAdapter

class NewsTopTabItemAdapter(
    private val context: SavedStateHandle,
    private val newsStore: NewsStore,
    private val navigator: NewsNavigator
) : TopTabItemAdapter {
    override fun createSection(
        activity: Activity,
        lifecycleOwner: LifecycleOwner
    ): k_2 {
        val service = M3Service.NEWS
        val itemsFlow = newsStore.articleHeaders
        val section = k_2()
        // The coroutine is cancelled with the owner's lifecycleScope. Collection is paused
        // whenever the owner drops below STARTED.
        lifecycleOwner.lifecycleScope.launch {
            f_2.h(itemsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED))
                .collect(ItemsCollector(section, service, this@NewsTopTabItemAdapter, activity))
        }
        // The section is returned empty, and rows appear only after the first header list is
        // emitted.
        return section
    }

    private fun formatId(header: NewsArticleHeader): String {
        // Left-pads the id to six digits, so id 42 becomes "000042". Ids that already have six or
        // more digits are left unchanged.
        return header.id.toString().padStart(6, '0')
    }

    private fun launchArticle(
        activity: Activity,
        header: NewsArticleHeader,
        index: Int,
        total: Int
    ) {
        navigator.openArticle(activity, header, LauncherId.IN_APP)
        // index + 1 gives a one-based position, so the third of eight headers logs 3 and 8.
        ScopeLauncher.logImpression(context, M3Service.NEWS, index + 1, total)
        // The prefix depends on isIryoIshin. The same strings are rebuilt in the collector's
        // onImpression, so both events use matching labels.
        val screenTitle = if (header.isIryoIshin) {
            "news_ishin_title_${formatId(header)}"
        } else {
            "news_news_title_${formatId(header)}"
        }
        ScopeLauncher.setScreenTitle(context, screenTitle)
    }

    private class ItemsCollector(
        private val section: k_2,
        private val service: M3Service,
        private val adapter: NewsTopTabItemAdapter,
        private val activity: Activity
    ) : FlowCollector<List<NewsArticleHeader>> {

        override suspend fun emit(value: List<NewsArticleHeader>) {
            // An empty list goes to x, and a non-empty list gets a SectionHeader for NEWS through
            // z.
            if (value.isEmpty()) {
                section.x()
            } else {
                section.z(SectionHeader(service))
            }
            val total = value.size
            // Each row's callbacks capture their own header, index and total, so later taps report
            // the position the header had in this emission.
            section.B(value.mapIndexed { index, header ->
                adapter.createNewsItem(
                    id = header.id,
                    title = header.title,
                    subtitle = header.subtitle,
                    date = DateFormatter.formatPublishedAt(header),
                    index = index,
                    total = total,
                    onClick = { adapter.launchArticle(activity, header, index, total) },
                    onImpression = {
                        if (header.isIryoIshin) {
                            ScopeLauncher.logClick(
                                adapter.context,
                                "news_ishin_title_${adapter.formatId(header)}"
                            )
                        } else {
                            ScopeLauncher.logClick(
                                adapter.context,
                                "news_news_title_${adapter.formatId(header)}"
                            )
                        }
                    }
                )
            })
        }
    }
}
