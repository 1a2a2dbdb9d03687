/*
 * Emits three sibling items into the caller's layout: the formatted publish date, the correct
 * answer rate as a whole percent, and a heart icon with the like count. There is no wrapping
 * container, so the caller's arrangement spaces and wraps them.
 */
package com.m3.app.android.feature.quiz.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.quiz.model.QuizQuestion
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.quiz.R
import theme.subTextColor

// Content of the FlowRow below a quiz question title: date, correct answer rate and like count.
@Composable
internal fun QuizQuestionInfo(
    question: QuizQuestion,
) {
    Text(
        text = DateTimeUtils.DateFormatHelper.format(question.publishedDate),
        fontSize = 12.sp,
        color = MaterialTheme.colors.subTextColor,
    )
    // A null rate shows as 0. toInt truncates, so 0.876 becomes 87.6 and then 87, not 88.
    Text(
        text = stringResource(R.string.correct_answer_percent, ((question.correctAnswerRate ?: 0.0) * 100).toInt()),
        fontSize = 12.sp,
        color = MaterialTheme.colors.subTextColor,
    )
    // The icon and count are grouped in a Row. A parent FlowRow treats them as one item and never
    // splits them across lines.
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so accessibility services read only the count text next to
        // the icon.
        Icon(
            painter = painterResource(R.drawable.ic_favorite),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = MaterialTheme.colors.subTextColor,
        )
        Text(
            text = question.likeCount.toString(),
            fontSize = 12.sp,
            color = MaterialTheme.colors.subTextColor,
        )
    }
}
