/*
 * Builds the Compose views for the quiz section of the top screen. QuizItemList and
 * QuizQuestionList each wrap a list in the app theme and a content card. The first draws latest
 * quizzes through QuizItemListContent, and the second hands past questions to QuestionListContent.
 * QuizItemCard is the row drawn for each latest quiz, with a title and description on the left and
 * an optional thumbnail on the right. It fires the caller's callbacks when the row is tapped or
 * appears.
 */
package com.m3.app.android.feature.alrabex.section

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.quiz.model.QuizQuestion
import app.ui.components2.ContentCard
import app.appear.appear
import app.article.view.loadImage
import app.quiz.result.QuizItem
import theme.AppTheme

@Composable
internal fun QuizItemList(
    latestQuizzes: List<QuizItem>,
    onAppearItem: (QuizItem) -> Unit,
    onClickItem: (QuizItem) -> Unit,
) {
    AppTheme {
        ContentCard {
            QuizItemListContent(
                latestQuizzes = latestQuizzes,
                onAppearItem = onAppearItem,
                onClickItem = onClickItem,
            )
        }
    }
}

@Composable
internal fun QuizItemCard(
    title: String,
    description: String,
    hasActionPoints: Boolean,
    uri: Uri?,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // Clickable and appear come before padding in the chain, so taps register across the whole
    // padded row and not just its content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .appear(onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 lets the text column take all the width the thumbnail leaves, so long titles
        // are cut with an ellipsis instead of pushing the image out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Text(
                // "[a]" marks items that award action points
                text = description + if (hasActionPoints) "[a]" else "",
                color = app.theme2.AppTheme.LocalColors.current.textSecondary,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // Without a uri no image is drawn, and the weighted text column then fills the full row
        // width.
        if (uri != null) {
            loadImage(uri, Modifier.size(80.dp, 60.dp).clip(RoundedCornerShape(2.dp)))
        }
    }
}

@Composable
internal fun QuizQuestionList(
    items: List<QuizQuestion>,
    onAppearItem: (QuizQuestion) -> Unit,
    onClickItem: (QuizQuestion) -> Unit,
) {
    // Mirrors QuizItemList but for past questions, passing the caller's callbacks straight through
    // to QuestionListContent.
    AppTheme {
        ContentCard {
            QuestionListContent(
                questions = items,
                onQuestionClick = onClickItem,
                onQuestionInfoClick = onAppearItem,
            )
        }
    }
}
