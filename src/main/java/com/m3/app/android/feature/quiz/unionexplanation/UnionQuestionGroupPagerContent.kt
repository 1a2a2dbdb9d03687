/*
 * Renders one page of the explanations pager by taking the question result at the page index and
 * showing it in a vertically scrollable column between an 8dp top spacer and a 16dp bottom spacer.
 * The body comes from showExplanation, which receives the question result, a header built here
 * from the group's service name and open date, the group's source info and a link callback. Link
 * clicks go back to the view model as ClickLink events through onItemClick, the same handler the
 * screen uses for its other events.
 */
package com.m3.app.android.feature.quiz.unionexplanation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.quiz.result.QuizUnionQuestionGroupResult
import com.m3.app.android.feature.common.compose.theme.ThemeColors

class UnionQuestionGroupPagerContent(
    val uiState: QuizUnionQuestionGroupResult,
    val onItemClick: (UnionQuestionGroupExplanationsViewModel.UiEvent) -> Unit,
) {
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        Box(Modifier.fillMaxSize()) {
            // The page index must lie within questionResults: with three results, pages 0 to 2
            // work and page 3 would throw IndexOutOfBoundsException.
            val questionResult = uiState.questionResults[page]
            // The scroll position is remembered for as long as this page stays in composition.
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Spacer(Modifier.height(8.dp))
                // The header lambda is given to showExplanation; link taps are wrapped as ClickLink
                // events for the view model.
                showExplanation(
                    questionResult,
                    {
                        // Service name tag followed by the open date.
                        Text(
                            uiState.serviceName,
                            modifier = Modifier
                                .padding(
                                    start = 8.dp
                                )
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color(0xFFF0F6F5))
                                .padding(
                                    horizontal = 4.dp,
                                    vertical = 2.dp
                                ),
                            color = ThemeColors.TextPrimary,
                            fontSize = 10.sp,
                            lineHeight = 1.5.em,
                        )
                        // In the tag above, the start padding comes before the clip, so it acts as
                        // an outer margin, while the second padding sits inside the rounded
                        // background.
                        Spacer(
                            modifier = Modifier
                                .height
                                    (14.dp)
                        )
                        // The open date is shown as the text produced by formatting openAt with
                        // dateFormatter.
                        Text(
                            modifier = Modifier
                                .padding(
                                    horizontal = 8.dp
                                ),
                            text = uiState.openAt.format(
                                dateFormatter
                            ),
                            color = ThemeColors.TextSecondary,
                            fontSize = 12.sp,
                            lineHeight = 1.5.em,
                        )
                        Spacer(
                            modifier = Modifier
                                .height
                                    (18.dp)
                        )
                    },
                    uiState.sourceInfo,
                    { onItemClick(UnionQuestionGroupExplanationsViewModel.UiEvent.ClickLink(it)) },
                )
                // This bottom space keeps the end of the explanation off the page edge when the
                // column is scrolled all the way down.
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}
