/*
 * Draws the page-number header: a badge for the current page with a divider under it, plus
 * tappable badges for the neighbouring pages when they exist. The class is itself a composable
 * function of BoxWithConstraintsScope, so an instance can be passed as box content. Badge
 * positions come from offset objects built from the supplied lambdas, and taps go to click objects
 * built from the pager state and scope.
 */
package com.m3.app.android.feature.quiz.unionquestion

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.quiz.common.CountBadge
import com.m3.app.android.feature.quiz.question.PagerOffsetModifier
import com.m3.app.android.feature.quiz.question.QuestionOffsetLambda
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs

/**
 * The value from pageCount acts as the zero-based index of the shown page. With pageCount() = 2
 * and pageTotal() = 5 the badges read 2, 3 and 4; on the last page (pageCount() = 4) the next
 * badge is dropped because 4 < 4 fails.
 */
class UnionQuestionPagerHeader(
    pageCount: () -> Int,
    selectedPage: () -> Int,
    dividerFraction: () -> Float,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    pageTotal: () -> Int,
    pageIndex: Int,
) : @Composable (BoxWithConstraintsScope) -> Unit {

    /**
     * Lambdas are stored unevaluated and called again on each composition.
     */
    val pageCount = pageCount
    val selectedPage = selectedPage
    val dividerFraction = dividerFraction
    val pagerState = pagerState
    val coroutineScope = coroutineScope
    val pageTotal = pageTotal
    val pageIndex = pageIndex

    @Composable
    override fun invoke(boxScope: BoxWithConstraintsScope) {
        // Badge for the previous page
        if (pageCount() > 0) {
            // Captured once; the previous page's one-based number equals the current zero-based
            // index.
            val size = pageCount()
            // Keyed on the lambda objects and the scope, not on their results, so page or swipe
            // changes reach the offset only through the lambdas, never through a rebuild.
            val offset = remember(pageCount, selectedPage, dividerFraction, boxScope) {
                QuestionOffsetLambda(pageCount, selectedPage, dividerFraction, boxScope, 2)
            }

            val previousClick = remember(pagerState, coroutineScope) {
                QuizNumberPagerPreviousLambda(pagerState, coroutineScope)
            }

            CountBadge(
                count = size,
                size = gridSpacing,
                fontSize = 14.sp,
                modifier = Modifier.offset(offset),
                backgroundColor = Color.White,
                borderColor = MaterialTheme.colors.primary,
                onClick = previousClick,
            )
        }

        // Badge for the next page
        if (pageCount() < pageTotal() - 1) {
            val size = pageCount() + 2
            val offset = remember(pageCount, selectedPage, boxScope, dividerFraction) {
                QuestionOffsetLambda(pageCount, selectedPage, dividerFraction, boxScope, 3)
            }

            // Unlike the previous click, pageIndex is a key here, so a new pageIndex yields a new
            // click object.
            val nextClick = remember(pagerState, pageIndex, coroutineScope) {
                QuizNumberPagerNextLambda(pagerState, pageIndex, coroutineScope)
            }
            CountBadge(
                count = size,
                size = gridSpacing,
                fontSize = 14.sp,
                modifier = Modifier.offset(offset),
                backgroundColor = Color.White,
                borderColor = MaterialTheme.colors.primary,
                onClick = nextClick,
            )
        }

        // Current page badge with a divider that fades out while swiping
        val centerOffset = remember(dividerFraction, boxScope) {
            PagerOffsetModifier(boxScope, dividerFraction, 1)
        }
        Column(
            modifier = Modifier.offset(centerOffset),
        ) {
            CountBadge(
                count = pageCount() + 1,
                size = gridSpacing,
                fontSize = 14.sp,
            )
            Spacer(Modifier.height(8.dp))
            // Alpha falls linearly with swipe distance: a fraction of 0 gives full opacity, 0.25
            // gives 0.5, and ±0.5 gives 0.
            Divider(
                modifier = Modifier.width(gridSpacing),
                color = MaterialTheme.colors.primary
                    .copy(alpha = 1f - abs(dividerFraction()) * 2),
            )
        }
    }
}
