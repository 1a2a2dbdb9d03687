/*
 * Lays out an explanation item's header inside the caller's column: a wrapping row of disease
 * labels, then the publish date as a dimmed 14 sp line, each followed by a 16 dp gap.
 */
package com.m3.app.android.feature.quiz.explanation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import androidx.compose.material.ContentAlpha
import com.m3.app.android.feature.quiz.common.DiseaseCategoryLabel

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ColumnScope.QuizExplanationItemContent(
    item: QuizQuestionExplanationItem,
) {
    // FlowRow moves labels onto a new line when they overflow the width, keeping 4 dp between them
    // across and down.
    FlowRow(
        modifier = Modifier.padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // An empty disease list leaves the row empty, but the spacer below still adds its gap.
        item.diseases.forEach { disease ->
            DiseaseCategoryLabel(disease, 12.sp)
        }
    }

    Spacer(modifier = Modifier.height(16.dp))

    // Medium content alpha softens the onSurface color so the date reads as secondary text.
    Text(
        text = item.publishedAt.format(dateFormatter),
        modifier = Modifier.padding(horizontal = 8.dp),
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        fontSize = 14.sp,
        lineHeight = 1.5.em,
    )

    Spacer(modifier = Modifier.height(16.dp))
}
