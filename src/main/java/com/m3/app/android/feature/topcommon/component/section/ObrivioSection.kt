package com.m3.app.android.feature.topcommon.component.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.obrivio.model.ObrivioListItem
import com.m3.app.android.feature.common.compose.component.ActionPoint
import com.m3.app.android.feature.common.compose.component.UnreadMarker
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.getCustomColor
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.topcommon.R
import com.m3.app.android.feature.topcommon.component.common.MrImage
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle

@Composable
fun ObrivioSection(
    items: List<ObrivioListItem.Message>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (ObrivioListItem.Message) -> Unit,
    onClickItem: (ObrivioListItem.Message) -> Unit,
) {
    // The theme is set for this service so the custom and secondary colors below come from its
    // palette.
    M3ComAppTheme(m3Service = M3Service.OBRIVIO) {
        ServiceContainer {
            Column {
                ServiceTitle(
                    title = stringResource(id = R.string.portal_side_navigation_item_set2_bookmark),
                    onClick = onClickServiceTitle
                )

                // thickness = 0.5dp
                Divider(thickness = 0.5.dp)

                Column {
                    // Items are drawn in list order with no keys, so every entry in the list is
                    // composed, even long lists.
                    items.forEachIndexed { index, item ->
                        ObrivioSectionItem(
                            item = item,
                            onAppear = { onAppearItem(item) },
                            onClick = { onClickItem(item) },
                        )

                        // thickness = 0.5dp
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
fun ObrivioSectionItem(
    item: ObrivioListItem.Message,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .onAppear(onAppear = onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The top padding lines the marker up with the first line of the title instead of the top
        // of the row.
        UnreadMarker(modifier = Modifier.padding(top = 15.dp))

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            MrImage(imageUrl = item.pictureUrl)

            // The weight lets the text column take the width left after the marker and image, so
            // long titles wrap and ellipsize instead of pushing the image out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The title is cut to two lines with an ellipsis; at 16sp and 1.25em each line is
                // 20sp high.
                Text(
                    text = item.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                ActionPoint(point = item.point)

                item.mslName?.let { subtitle ->
                    Text(
                        text = buildAnnotatedString {
                            append(subtitle)

                            // The separator and category are added only when a subtitle exists; a
                            // category without a subtitle is not shown.
                            item.serviceLabel?.let { category ->
                                withStyle(SpanStyle(color = MaterialTheme.colors.getCustomColor())) {
                                    // Only the separator takes the custom color; the category text
                                    // keeps the secondary color set on the whole Text.
                                    append(" | ")
                                }
                                append(category)
                            }
                        },
                        color = MaterialTheme.colors.getSecondaryColor(),
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                    )
                }
            }
        }
    }
}
