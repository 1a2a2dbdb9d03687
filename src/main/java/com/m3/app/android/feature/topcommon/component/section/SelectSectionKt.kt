/*
 * Renders a themed section that lists SelectListItem entries under a tappable service title, each
 * row showing a title, an optional tag, a note and a network icon. SelectSection wraps everything
 * in M3ComAppTheme for M3Service.SELECT, so theme colors read inside the rows come from that
 * scope. It draws a title and a divider, then one SelectSectionItem per item. Callbacks are bound
 * per item, so a row's appear or click event hands that row's own item back to the caller.
 */
package com.m3.app.android.feature.topcommon.component.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.M3Service
import app.select.model.SelectListItem
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.topcommon.R
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle

@Composable
internal fun SelectSection(
    items: List<SelectListItem>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (SelectListItem) -> Unit,
    onClickItem: (SelectListItem) -> Unit,
) {
    // The theme scope matters: getSecondaryColor on the tag reads MaterialTheme.colors, which this
    // call supplies for SELECT.
    M3ComAppTheme(m3Service = M3Service.SELECT) {
        ServiceContainer {
            Column {
                ServiceTitle(
                    title = stringResource(id = R.string.service_select),
                    onClick = onClickServiceTitle,
                )
                Divider(thickness = 0.5.dp)
                Column {
                    items.forEachIndexed { index, item ->
                        SelectSectionItem(
                            item = item,
                            onAppear = { onAppearItem(item) },
                            onClick = { onClickItem(item) },
                        )
                        // Dividers go only between rows: with 3 items lastIndex is 2, so dividers
                        // follow indices 0 and 1 but not the last row; an empty list draws no rows
                        // and no dividers.
                        if (index < items.lastIndex) {
                            Divider(thickness = 0.5.dp)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun SelectSectionItem(
    item: SelectListItem,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // Because clickable and onAppear come before padding in the modifier chain, the tap target
    // includes the 12dp padding around the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .onAppear(onAppear = onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // weight(1f) gives the text column the width left after the 60dp icon and the 8dp gap, so
        // long text wraps or ellipsizes instead of pushing the icon out.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // A title longer than two lines is cut off with an ellipsis.
            Text(
                text = item.title,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The tag is drawn only when it is non-null; otherwise the note starts at the
                // row's left edge with no leading gap.
                item.tag?.let {
                    Text(
                        text = it,
                        color = MaterialTheme.colors.getSecondaryColor(),
                        fontSize = 14.sp,
                        lineHeight = 1.4.em,
                    )
                }
                // The note is always drawn, in a fixed red that does not come from the theme.
                Text(
                    text = item.note,
                    color = Color(0xFFCA0000),
                    fontSize = 14.sp,
                    lineHeight = 1.4.em,
                )
            }
        }
        // The icon is a fixed 60dp square whose corners are clipped to a 2dp radius.
        NetworkImage(
            item.iconUrl,
            Modifier.size(60.dp).clip(RoundedCornerShape(2.dp)),
        )
    }
}
