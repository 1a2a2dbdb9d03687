/*
 * Renders one tappable quiz question as a row with a text column on the left and an optional
 * thumbnail on the right. The column holds the bold title and a FlowRow of QuizQuestionInfo
 * metadata. The thumbnail and its spacer appear only when thumbnailUrl is non-null, and whether it
 * is present also changes how many title lines are allowed. Tapping anywhere in the row calls
 * onClick.
 */
package com.m3.app.android.feature.quiz.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.quiz.model.QuizQuestion
import convert.toAndroidUri
import image.loadImage
import theme.borderColor

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun QuizQuestionItem(
    question: QuizQuestion,
    onClick: () -> Unit,
) {
    // padding comes after clickable, so the padded area is part of the touch target and ripple.
    // There is no end padding.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 8.dp, bottom = 8.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the column whatever width is left after the spacer and the 100dp
        // thumbnail. Long titles therefore ellipsize instead of pushing the image off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = question.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (question.thumbnailUrl == null) 2 else 3,
                lineHeight = 1.25.em,
            )
            Spacer(modifier = Modifier.height(10.dp))
            // When the column is too narrow, the metadata items wrap onto a new line, with 8dp
            // between items in both directions.
            FlowRow(
                modifier = Modifier.padding(0.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                QuizQuestionInfo(question = question)
            }
        }
        question.thumbnailUrl?.let { url ->
            Spacer(modifier = Modifier.width(10.dp))
            // The box has a fixed width of 100dp, and its height can grow only up to 74dp. The
            // image is centred inside it.
            Box(
                modifier = Modifier
                    .width(100.dp)
                    .heightIn(0.dp, 74.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The 0.5dp border is passed in the modifier given to loadImage, so it is applied
                // to the image itself rather than the box.
                loadImage(
                    url.toAndroidUri(),
                    Modifier
                        .border(BorderStroke(0.5.dp, MaterialTheme.colors.borderColor)),
                )
            }
        }
    }
}
