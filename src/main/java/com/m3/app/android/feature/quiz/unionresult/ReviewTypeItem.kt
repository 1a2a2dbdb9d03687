/*
 * Draws one selectable review-type tile: an icon and a label chosen by the review type, above a
 * pill that shows a count. The isSelected flag picks a single color that tints the icon, the label
 * and the count together. A tap anywhere in the fixed 98dp-wide tile calls onClick, and the
 * selection state itself is held by the caller.
 */
package com.m3.app.android.feature.quiz.unionresult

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupReviewType
import com.m3.app.android.R
import com.m3.app.android.feature.common.compose.theme.ThemeColors

@Composable
fun ReviewTypeItem(
    reviewType: QuizUnionQuestionGroupReviewType,
    count: Int,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // Selected tiles use the theme's primary color and other tiles use the secondary text color.
    // This one value is reused for the icon tint, the label and the count, so all three change
    // together.
    val color = if (isSelected) {
        MaterialTheme.colors.primary
    } else {
        ThemeColors.TextSecondary
    }

    // The clickable modifier sits on the outer column, so the icon, the label and the count pill
    // share one tap target.
    Column(
        modifier = Modifier
            .width(98.dp)
            .clickable { onClick() },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(
                    id = when (reviewType) {
                        QuizUnionQuestionGroupReviewType.WantToKnowMore -> R.drawable.ic_subject_note
                        QuizUnionQuestionGroupReviewType.Easy -> R.drawable.ic_pin
                        QuizUnionQuestionGroupReviewType.Difficult -> R.drawable.ic_heart
                    },
                ),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(color = color),
            )

            Text(
                text = when (reviewType) {
                    QuizUnionQuestionGroupReviewType.WantToKnowMore ->
                        stringResource(R.string.quiz_union_result_review_want_to_know_more)
                    QuizUnionQuestionGroupReviewType.Easy ->
                        stringResource(R.string.quiz_union_result_review_easy)
                    QuizUnionQuestionGroupReviewType.Difficult ->
                        stringResource(R.string.quiz_union_result_review_difficult)
                },
                color = color,
                fontSize = 13.sp,
                fontWeight = FontWeight.Light,
                lineHeight = TextUnit.Unspecified,
            )
        }

        // The 9dp corner radius is exactly half of the 18dp height, which rounds the ends into a
        // pill. The background is a fixed literal color, while the text inside follows the
        // selection color.
        Box(
            modifier = Modifier
                .size(width = 55.dp, height = 18.dp)
                .background(color = Color(0xFFF5F5F5), shape = RoundedCornerShape(9.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // The count is shown as a plain integer, with no formatting or cap, inside the fixed
            // 55dp-wide pill.
            Text(
                text = count.toString(),
                color = color,
                fontSize = 12.sp,
                lineHeight = TextUnit.Unspecified,
            )
        }
    }
}
