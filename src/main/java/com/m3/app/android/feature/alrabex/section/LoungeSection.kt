/*
 * Exposes the lounge as a TopSection. topTopics is the state that hasItems and render share.
 * hasItems starts the load in a LaunchedEffect and reports whether any topics are present. render
 * draws whatever the flow holds through TopicSectionList and wires logging and navigation into the
 * callbacks. render starts no load by itself, so it shows an empty list until hasItems has been
 * composed and the fetch has succeeded.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.lounge.LoungeTopic
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.lounge.LoungeDataSource
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.LoungeNavigator
import com.m3.app.shared.feature.eop.TopScreenTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The lounge section of the top screen: the lounge's top topics, read from the lounge's data
 * source the first time the section is asked whether it has items.
 */
class LoungeSection(
    val topEopLogger: TopScreenTracker,
    private val loungeDataSource: LoungeDataSource,
    val loungeNavigator: LoungeNavigator,
    val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    /**
     * key and title are both "Lounge". title is also the value passed to logClickServiceTitle.
     */
    override val key: String
        get() = "Lounge"

    /**
     * Kept private and mutable, and exposed read-only through loungeItems, so only this class
     * writes it.
     */
    private val topTopics = MutableStateFlow<List<LoungeTopic>>(emptyList())
    val loungeItems: StateFlow<List<LoungeTopic>> = topTopics

    override val title: String
        get() = "Lounge"

    @Composable
    override fun hasItems(): Boolean {
        // Loaded once per section; a failed load leaves the section empty, so it stays hidden.
        LaunchedEffect(this) {
            // A load is skipped only when topics are already held. If a successful load returns an
            // empty list, the next time hasItems enters composition it fetches again.
            if (topTopics.value.isEmpty()) {
                // Suspends inside the effect's coroutine. If hasItems leaves composition before
                // the call returns, the effect is cancelled and nothing is stored.
                val result = loungeDataSource.getTopTopics()
                if (result is Result.Success) {
                    topTopics.value = result.value
                }
            }
        }
        // Collecting the flow makes the caller recompose when topTopics changes, so this returns
        // false during the load and true once topics arrive.
        return loungeItems.collectAsStateWithLifecycle().value.isNotEmpty()
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        // Reads the same flow as hasItems, so both always see the same topics.
        TopicSectionList(
            topics = loungeItems.collectAsStateWithLifecycle().value,
            onClickServiceTitle = remember(this) {
                {
                    topEopLogger.logClickServiceTitle(title)
                    contentsActionCreator.switchTab(M3Service.LOUNGE)
                }
            },
            onAppearItem = remember(this) {
                { topic: LoungeTopic -> topEopLogger.logImpressionLounge(topic) }
            },
            onClickItem = remember(this, context) {
                { topic: LoungeTopic ->
                    topEopLogger.logClickLounge(topic)
                    // The topic is opened by id, wrapped in LoungeTopicParameter.Id, after the
                    // click has been logged.
                    loungeNavigator.openLoungeTopic(context, LoungeTopicParameter.Id(topic.id))
                }
            },
        )
    }
}
