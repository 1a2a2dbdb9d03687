/*
 * Renders a themed section with a clickable title, then one row per ValvaRoContent, with thin
 * dividers between rows. MelreLixSection walks the list and wraps the caller's appear and click
 * callbacks so each one receives the specific content of its row. MelreLixSectionItem lays out one
 * row as a bold title with an optional image on the right. No state is kept here, and the whole
 * output is derived from the parameters.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.AppTheme
import com.m3.app.android.feature.pharmacisttop.R
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle
import valvaro.ValvaRoContent

@Composable
internal fun MelreLixSection(
    contents: List<ValvaRoContent>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (ValvaRoContent) -> Unit,
    onClickItem: (ValvaRoContent) -> Unit,
) {
    // The theme wraps the container, title and every row, so all nested content is styled for
    // M3Service.PHARMACIST_CAREER_FIRST.
    AppTheme(service = M3Service.PHARMACIST_CAREER_FIRST) {
        ServiceContainer {
            Column {
                ServiceTitle(
                    title = stringResource(R.string.feature_pharmacisttop_section_title_pharmacist_career_first),
                    onClick = onClickServiceTitle,
                )
                Divider(thickness = 0.5.dp)
                Column {
                    contents.forEachIndexed { index, content ->
                        MelreLixSectionItem(
                            content = content,
                            onAppear = {
                                onAppearItem(content)
                            },
                            onClick = {
                                onClickItem(content)
                            },
                        )
                        // Dividers go only between rows. With three items, lastIndex is 2, so
                        // dividers follow indexes 0 and 1 only. An empty list shows just the title
                        // and the divider under it.
                        if (index < contents.lastIndex) {
                            Divider(thickness = 0.5.dp)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun MelreLixSectionItem(
    content: ValvaRoContent,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // Because clickable comes before padding, the touch area covers the full padded row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .onAppear(onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title whatever width the image leaves free. Text past three lines
        // is cut with an ellipsis.
        Text(
            text = content.title,
            modifier = Modifier.weight(1f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
        // Copying the property into a local lets the null check smart-cast it. When it is null,
        // the title fills the whole row.
        val imageUrl = content.imageUrl
        if (imageUrl != null) {
            // The image uses a fixed 96 by 54 dp size, so every row with an image reserves the
            // same space.
            NetworkImage(
                imageUrl,
                modifier = Modifier
                    .size(width = 96.dp, height = 54.dp)
                    .clip(RoundedCornerShape(2.dp)),
            )
        }
    }
}
