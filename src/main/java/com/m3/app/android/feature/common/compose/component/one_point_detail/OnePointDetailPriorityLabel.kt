/*
 * Draws a small rounded tag for a 1st, 2nd or 3rd priority. The public function picks a text
 * colour, a background colour and an optional border colour from the theme. The private helper
 * then paints those colours around the label text. Priorities other than those three produce no
 * output.
 */
package com.m3.app.android.feature.common.compose.component.one_point_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailPriority
import com.m3.app.android.feature.common.compose.theme.onPrimaryOrange
import com.m3.app.android.feature.common.compose.theme.onSecondaryOrange
import com.m3.app.android.feature.common.compose.theme.primaryOrange
import com.m3.app.android.feature.common.compose.theme.secondaryOrange

/**
 * 選択肢順位ラベル
 *
 * @param priority 投票優先順位
 * @param modifier Modifier
 */
@Composable
fun OnePointDetailPriorityLabel(
    label: String,
    priority: OnePointDetailPriority,
    modifier: Modifier = Modifier,
) {
    // The destructured triple is (text, background, border), and a null border tells PriorityLabel
    // to skip the outline, so THIRD is the only case with one. Any other priority falls into the
    // else branch and returns before anything is composed, which leaves the caller's slot empty.
    val (textColor, backgroundColor, borderColor) = when (priority) {
        OnePointDetailPriority.FIRST -> {
            Triple(
                MaterialTheme.colors.onPrimaryOrange, // 1位: 白
                MaterialTheme.colors.primaryOrange,
                null,
            )
        }
        OnePointDetailPriority.SECOND -> {
            Triple(
                MaterialTheme.colors.secondaryOrange,
                MaterialTheme.colors.onSecondaryOrange,
                null,
            )
        }
        OnePointDetailPriority.THIRD -> {
            Triple(
                MaterialTheme.colors.secondaryOrange,
                Color.White, // 3位: 白
                MaterialTheme.colors.secondaryOrange,
            )
        }
        else -> return
    }

    PriorityLabel(
        textColor = textColor,
        backgroundColor = backgroundColor,
        label = label,
        borderColor = borderColor,
        modifier = modifier,
    )
}

@Composable
private fun PriorityLabel(
    label: String,
    textColor: Color,
    backgroundColor: Color,
    borderColor: Color?,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so any size or padding it adds applies outside the
    // coloured background. The border below reuses the same 2dp corner radius so the outline
    // follows the fill.
    var boxModifier = modifier
        .height(IntrinsicSize.Max)
        .background(backgroundColor, RoundedCornerShape(2.dp))
    // 枠線色が指定されたときだけ枠線を付ける
    if (borderColor != null) {
        boxModifier = boxModifier.border(1.dp, borderColor, RoundedCornerShape(2.dp))
    }
    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.Center,
    ) {
        // Padding sits inside the background, giving 4dp insets at the sides and 2dp at top and
        // bottom. A line height of 1.5em at 12sp works out to 18sp.
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            color = textColor,
            fontSize = 12.sp,
            lineHeight = 1.5.em,
        )
    }
}
