/*
 * Draws the number row above the question pager and moves that pager when a number or an end
 * button is tapped. Every number is derived from the pager's current page, and the middle number
 * also shifts with the pager's offset fraction.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

/** The size of one question number of the number row. */
val QuestionNumberSize = 40.dp

/**
 * The row of question numbers over a pager: the current question's number in the middle, moving
 * with the swipe (PagerOffsetModifier), the previous and the next one beside it; a tap on a
 * neighbour, or on the previous and next buttons at the ends, moves the pager to that question.
 */
@Composable
fun QuizNumberPager(state: PagerState, pageCount: Int) {
    val scope = rememberCoroutineScope()
    // The three slots show the numbers around the current page, one-based: on page 2, which is the
    // third question, they read Q2, Q3 and Q4.
    val current = state.currentPage
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Disabled on the first page. With no pages, current is 0, so both end buttons are
        // disabled.
        TextButton(onClick = PreviousPageAction(state, scope), enabled = current > 0) {
            with(QuestionsScreenContent13) { invoke() }
        }
        BoxWithConstraints(modifier = Modifier.weight(1f)) {
            // The offset fraction is passed as a lambda rather than read here, together with this
            // box's constraints scope.
            val centerOffset = PagerOffsetModifier(this, { state.currentPageOffsetFraction }, 0)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(QuestionNumberSize),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Hidden on the first page; a tap scrolls the pager back one page with animation.
                NumberSlot(number = current, visible = current > 0, bold = false) {
                    scope.launch { state.animateScrollToPage(current - 1) }
                }
                Box(modifier = Modifier.offset(centerOffset)) {
                    // The middle number has no click action and is hidden only when there are no
                    // pages.
                    NumberSlot(number = current + 1, visible = pageCount > 0, bold = true, onClick = null)
                }
                // Hidden on the last page, for example on page 4 when there are 5 pages; a tap
                // scrolls forward one page.
                NumberSlot(number = current + 2, visible = current < pageCount - 1, bold = false) {
                    scope.launch { state.animateScrollToPage(current + 1) }
                }
            }
        }
        TextButton(onClick = NextPageAction(state, pageCount, scope), enabled = current < pageCount - 1) {
            with(QuestionsScreenContent14) { invoke() }
        }
    }
}

/**
 * A hidden slot keeps its 40 dp box, so the middle number stays centred when a neighbour is
 * missing. Hidden slots, and slots without onClick, take no taps.
 */
@Composable
private fun NumberSlot(number: Int, visible: Boolean, bold: Boolean, onClick: (() -> Unit)?) {
    Box(
        modifier = Modifier
            .size(QuestionNumberSize)
            .then(if (visible && onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        if (visible) {
            Text(
                text = "Q$number",
                fontSize = 14.sp,
                fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
                color = if (bold) MaterialTheme.colors.onSurface else MaterialTheme.colors.onSurface.copy(alpha = 0.5f),
            )
        }
    }
}
