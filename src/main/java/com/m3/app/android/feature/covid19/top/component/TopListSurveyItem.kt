/*
 * Draws one survey as a single text element. Its modifiers give it the full width, a tap target, a
 * minimum height and inner padding.
 */
package com.m3.app.android.feature.covid19.top.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.covid19.model.SurveyItem

/**
 * A survey row: its title, tappable across the whole row, laid out like an article row without
 * image or labels.
 */
@Composable
internal fun TopListSurveyItem(
    item: SurveyItem,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padding is tappable too. heightIn comes before
    // padding, so the 60dp minimum includes it. At default font scale, two 20sp lines (1.25em of
    // 16sp) plus 16dp of vertical padding make about 56, so the minimum decides the height.
    Text(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .heightIn(min = 60.dp)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        text = item.title,
        fontWeight = FontWeight.W500,
        fontSize = 16.sp,
        lineHeight = 1.25.em,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}
