package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import appear.appear
import app.article.view.CustomizeAreaCard
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.pharmacisttop.R
import app.ui.components2.SectionTitle
import domain.pharmacisttop.model.PharmacistTopValvaRoJobPosition
import theme.onSurfaceSecondary

/**
 * This holds a snapshot of the section's inputs; invoke() draws them in a fixed order: title,
 * message, list, the two areas side by side, the bottom card, and then search.
 */
internal class ValvaRoSectionContent(
    private val onBackClick: () -> Unit,
    private val items: List<PharmacistTopValvaRoJobPosition>,
    private val customizeAreaValvaRoBottom: CustomizeArea?,
    private val onSearchClick: () -> Unit,
    private val onItemClick: (PharmacistTopValvaRoJobPosition) -> Unit,
    private val onItemDetailClick: (PharmacistTopValvaRoJobPosition) -> Unit,
    private val customizeAreaValvaRoTop1: CustomizeArea?,
    private val customizeAreaValvaRoTop2: CustomizeArea?,
    private val onCustomizeAreaSelect: (CustomizeArea) -> Unit,
    private val onCustomizeAreaDismiss: (CustomizeArea) -> Unit
) {
    @Composable
    fun invoke() {
        Column {
            // タイトル
            SectionTitle(
                title = stringResource(R.string.header_pharmacist_career),
                onBackClick = onBackClick
            )
            Divider(thickness = 0.5.dp)
            // The message is shown only when there is at least one job position; an empty list
            // shows the title, the dividers and the areas.
            if (items.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.message_share_information_activity_free_to_talk),
                    modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 8.dp),
                    color = MaterialTheme.colors.onSurfaceSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp
                )
            }

            // リスト
            Column {
                items.forEachIndexed { index, item ->
                    JobPositionItem(
                        item = item,
                        onClick = { onItemClick(item) },
                        onDetailClick = { onItemDetailClick(item) }
                    )
                    // A divider goes between rows only; the last row relies on the divider that
                    // follows the list. For example, three items get two dividers inside the list.
                    if (index < items.lastIndex) {
                        Divider(thickness = 0.5.dp)
                    }
                }
            }

            Divider(thickness = 0.5.dp)

            // カスタマイズエリア (1, 2)
            Row {
                // Each area takes weight 1f, so if both are present they split the row in half,
                // and if only one is present it fills the row.
                customizeAreaValvaRoTop1?.run {
                    CustomizeAreaItem(
                        setting = this,
                        onClick = { onCustomizeAreaSelect(this) },
                        onDismiss = { onCustomizeAreaDismiss(this) },
                        modifier = Modifier.weight(1f)
                    )
                }
                customizeAreaValvaRoTop2?.run {
                    CustomizeAreaItem(
                        setting = this,
                        onClick = { onCustomizeAreaSelect(this) },
                        onDismiss = { onCustomizeAreaDismiss(this) },
                        modifier = Modifier.weight(1f)
                    )
                }
            }

            // カスタマイズエリア（下部）
            customizeAreaValvaRoBottom?.run {
                // For the bottom card, selection is reported through appear, which fires when the
                // card becomes visible rather than on a click.
                CustomizeAreaCard(
                    setting = this,
                    onDismiss = { onCustomizeAreaDismiss(this) },
                    modifier = Modifier
                        .appear { onCustomizeAreaSelect(this) },
                    showDismissMenu = true
                )
            }

            // This divider is always drawn, even when neither area is present.
            Divider(thickness = 0.5.dp)
            SearchButton(
                onClick = onSearchClick,
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 8.dp)
            )
        }
    }
}
