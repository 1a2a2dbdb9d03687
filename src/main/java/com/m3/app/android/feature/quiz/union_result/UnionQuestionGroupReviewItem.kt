/*
 * Draws one tappable tile for a review category of grouped union quiz questions. The tile shows an
 * icon and a label chosen from the review type, with a small pill holding the count below them.
 * The isSelected flag decides one color that is shared by the icon tint, the label and the count
 * text. Tapping anywhere on the tile calls onClick. The caller keeps the selection state and must
 * pass the new isSelected back in for the tile to change color.
 */
package com.m3.app.android.feature.quiz.union_result

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupReviewType
import com.m3.app.android.feature.common.compose.theme.ThemeColors

@Composable
fun UnionQuestionGroupReviewItem(
    reviewType: QuizUnionQuestionGroupReviewType,
    count: Int,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // Unselected tiles use the secondary text color. The same value tints the icon, the label and
    // the count, so the whole tile switches color at once.
    val color = if (!isSelected) {
        ThemeColors.TextSecondary
    } else {
        MaterialTheme.colors.f()
    }
    // The fixed 98dp width keeps side-by-side tiles equal whatever the label length. The clickable
    // area covers the icon, the label and the count pill.
    Column(
        modifier = Modifier
            .width(98.dp)
            .clickable { onClick() },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // SrcIn tinting paints `color` over the drawable's opaque shape and drops its own
            // colors. The null content description means screen readers skip the icon and rely on
            // the label text below it.
            Image(
                painter = painterResource(
                    when (reviewType) {
                        QuizUnionQuestionGroupReviewType.GreatCorrect -> {
                            R.drawable.icon_evaluation_solid
                        }

                        QuizUnionQuestionGroupReviewType.AlmostCorrect -> {
                            R.drawable.icon_evaluation_triangle
                        }

                        QuizUnionQuestionGroupReviewType.NotWellUnderstood -> {
                            R.drawable.icon_evaluation_triangler
                        }
                    }
                ),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(color, BlendMode.SrcIn)
            )
            Text(
                text = when (reviewType) {
                    QuizUnionQuestionGroupReviewType.GreatCorrect -> {
                        stringResource(R.string.union_quiz_result_comment_all_correct)
                    }

                    QuizUnionQuestionGroupReviewType.AlmostCorrect -> {
                        stringResource(R.string.union_quiz_result_comment_almost_correct)
                    }

                    QuizUnionQuestionGroupReviewType.NotWellUnderstood -> {
                        stringResource(R.string.union_quiz_result_comment_not_well_understood)
                    }
                },
                color = color,
                fontSize = 13.sp,
                fontWeight = FontWeight.t
            )
        }
        // The count pill is a fixed 55x18dp light gray box. Its 9dp corner radius is half the 18dp
        // height, which gives fully rounded ends.
        Box(
            modifier = Modifier
                .size(55.dp, 18.dp)
                .background(
                    color = Color(0xFFF5F5F5),
                    shape = RoundedCornerShape(9.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = count.toString(),
                color = color,
                fontSize = 12.sp
            )
        }
    }
}
