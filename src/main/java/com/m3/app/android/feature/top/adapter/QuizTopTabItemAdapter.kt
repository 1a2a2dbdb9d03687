/*
 * Shows the QuizStore questions as a top-tab category section for the QUIZ service. createSection
 * returns a CategoryListSection right away, and a coroutine in the owner's lifecycleScope fills it
 * as question lists arrive. Each emitted list first picks between the empty state and a header,
 * then replaces the items with new ones. Clicking an item opens the quiz through the navigator and
 * records the tap, and an item's appearance records a title load; both go through ScopeLauncher
 * and the tracker.
 */
package com.m3.app.android.feature.top.adapter

import analytics.Tracker
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.feature.top.ext.createTopTabItem
import com.m3.app.android.model.eop.LauncherId
import kotlinx.coroutines.launch
import quiz.QuizNavigator
import section.CategoryListSection
import thumbnail.ThumbnailProvider
import tn.h
import toptab.TopTabItemAdapter
import tracking.ScopeLauncher

internal class QuizTopTabItemAdapter(
    private val tracker: Tracker,
    private val quizStore: QuizStore,
    private val navigator: QuizNavigator,
) : TopTabItemAdapter {
    override fun createSection(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
    ): CategoryListSection {
        // Shared by the header's ApiClient and the item-tap tracking call, so both name the same
        // service.
        val domainScope = M3Service.QUIZ
        val itemsFlow =
            quizStore.questions
        return CategoryListSection().also { section ->
            lifecycleOwner.lifecycleScope.launch {
                // Collection pauses while the owner is below STARTED and collects the questions
                // flow again once the owner is started again; it stops for good when
                // lifecycleScope is cancelled.
                itemsFlow
                    .flowWithLifecycle(
                        lifecycleOwner.lifecycle,
                        Lifecycle.State.STARTED,
                    ).h()
                    .collect { questions ->
                        if (questions.isEmpty()) {
                            // An empty list still falls through to setItems, so the section
                            // receives an empty item list as well.
                            section.showEmpty()
                        } else {
                            section.showHeader(ApiClient(domainScope))
                        }
                        // Inside launch an unqualified this would be the CoroutineScope, so the
                        // adapter is named as the receiver of createTopTabItem. Tracked tap
                        // positions are 1-based: the first question is position 0 on the item but
                        // 1 in trackItemTap. Title keys use the raw id with no padding, so id 42
                        // gives quiz_title_42.
                        val items =
                            questions.mapIndexed { index, question ->
                                this@QuizTopTabItemAdapter.createTopTabItem(
                                    id = question.id,
                                    title = question.title,
                                    subtitle = question.subtitle,
                                    thumbnailUrl =
                                        ThumbnailProvider.getThumbnail(
                                            question,
                                        ),
                                    position = index,
                                    totalCount = questions.size,
                                    isFavorite = true,
                                    onClick = {
                                        navigator.openQuiz(activity, question, LauncherId.TOP_TAB)
                                        ScopeLauncher.trackItemTap(
                                            tracker,
                                            domainScope,
                                            index + 1,
                                            questions.size,
                                        )
                                        ScopeLauncher.trackTitleTap(
                                            tracker,
                                            "quiz_title_${question.id}",
                                        )
                                    },
                                    onRecordAppeared = {
                                        ScopeLauncher.trackTitleLoad(
                                            tracker,
                                            "quiz_title_${question.id}",
                                        )
                                    },
                                )
                            }
                        // Replaces the previous emission's items with the list just built, after
                        // the empty-or-header choice for the same questions.
                        section.setItems(items)
                    }
            }
        }
    }
}
