/*
 * Renders a themed card titled from the q_box string, whose title forwards onClickServiceTitle as
 * its more action, followed by one row per DorranexTopItem with thin dividers between rows. Each
 * row shows a thumbnail, a title of at most two lines, an optional action-point row and a company,
 * MR and service meta line. The two toQBoxUi mappers build these items from EDetailMessage and
 * VDetailMessage; only the V mapper carries a service label. Both mappers set mrType to MR in the
 * detail parameter and turn an action point whose value is zero or below into null.
 */
package app.ui.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.appear.appear
import app.article.view.ActionPointRow
import app.article.view.LeadingIndicator
import app.ui.components2.ContentCard
import app.ui.components2.SectionTitle
import app.ui.components2.UrlImage
import app.ui.theme.AppTheme
import app.ui.theme.secondaryTextColor
import app.ui.theme.separatorColor
import com.m3.app.android.R
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.dorranex.model.DorranexMrType

/**
 * Draws every item in order, and wraps each callback in a lambda that captures that row's item, so
 * a row click or appearance reports its own DorranexTopItem to the caller.
 */
@Composable
fun DorranexTopList(
    items: List<DorranexTopItem>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (DorranexTopItem) -> Unit,
    onClickItem: (DorranexTopItem) -> Unit,
) {
    AppTheme {
        ContentCard {
            Column {
                SectionTitle(
                    title = stringResource(R.string.q_box),
                    onClickMore = onClickServiceTitle,
                )
                // Separates the section title from the first row, and is drawn even when items is
                // empty.
                Divider(thickness = 0.5.dp)
                Column {
                    items.forEachIndexed { index, item ->
                        DorranexTopItemRow(
                            item = item,
                            onAppear = { onAppearItem(item) },
                            onClick = { onClickItem(item) },
                        )
                        // Dividers go only between rows: with 3 items lastIndex is 2, so dividers
                        // follow indexes 0 and 1; an empty list has lastIndex -1 and draws no rows
                        // and no dividers.
                        if (index < items.lastIndex)
                            Divider(thickness = 0.5.dp)
                    }
                }
            }
        }
    }
}

@Composable
fun DorranexTopItemRow(
    item: DorranexTopItem,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // Modifier order matters: clickable and appear come before padding, so the whole full-width
    // row, including its 12dp inset, is the touch target for onClick.
    val modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = onClick)
        .appear(onAppear)
        .padding(12.dp)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        LeadingIndicator(modifier = Modifier.padding(top = 15.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            UrlImage(item.thumbnailUrl, null)
            // weight(1f) gives the text column all the width left after the indicator, thumbnail
            // and spacing, so long titles wrap and ellipsize inside it rather than pushing the row
            // wider.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = item.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // The point row appears only when the action point is non-null, and the mappers
                // already turn values of zero or below into null.
                item.totalActionPoint?.let {
                    ActionPointRow(it)
                }
                // Builds a meta line such as "Company | Name", or "Company | Name | Label" when
                // serviceLabel is set; only the separators use separatorColor, the rest uses
                // secondaryTextColor.
                Text(
                    text = buildAnnotatedString {
                        append(item.companyName)
                        withStyle(SpanStyle(color = MaterialTheme.colors.separatorColor)) { append(" | ") }
                        append(item.mrName)
                        item.serviceLabel?.let {
                            withStyle(SpanStyle(color = MaterialTheme.colors.separatorColor)) { append(" | ") }
                            append(it)
                        }
                    },
                    color = MaterialTheme.colors.secondaryTextColor,
                    fontSize = 14.sp,
                    lineHeight = 1.5.em,
                )
            }
        }
    }
}

// Domain -> UI
fun DorranexListItem.EDetailMessage.toQBoxUi(): DorranexTopItem =
    DorranexTopItem(
        title = title,
        totalActionPoint = actionPoint.takeIf { it.value > 0 },
        mrName = mrName,
        serviceLabel = null,
        thumbnailUrl = thumbnailUrl,
        companyName = companyName,
        detailParameter = DorranexMessageDetailParameter(
            box = box,
            mrType = DorranexMrType.MR,
            sMsgId = sMsgId,
            cancelMRFlg = cancelMRFlg,
            read = read,
        )
    )

// Domain -> UI
fun DorranexListItem.VDetailMessage.toQBoxUi(): DorranexTopItem =
    DorranexTopItem(
        title = title,
        totalActionPoint = actionPoint.takeIf { it.value > 0 },
        mrName = mrName,
        serviceLabel = serviceLabel,
        thumbnailUrl = thumbnailUrl,
        companyName = companyName,
        detailParameter = DorranexMessageDetailParameter(
            box = box,
            mrType = DorranexMrType.MR,
            sMsgId = sMsgId,
            cancelMRFlg = cancelMRFlg,
            read = read,
        )
    )
