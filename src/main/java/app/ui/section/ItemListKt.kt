/*
 * Draws a themed card that lists messages, and defines the row layout for each one. showItemList
 * wraps everything in AppTheme and ContentCard, adds a clickable section title and a divider, then
 * calls showItem once for each message with dividers between rows. Each row gets no-argument
 * appear and click lambdas that close over its message, so the list-level handlers still receive
 * the item.
 */
package app.ui.section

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
import androidx.compose.ui.Alignment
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
import app.article.view.IndicatorBox
import app.ui.components2.ContentCard
import app.ui.components2.SectionTitle
import app.ui.components2.UrlImage
import app.ui.theme.AppTheme
import app.ui.theme.separatorColor
import app.ui.theme.subTextColor
import com.m3.app.android.R
import com.m3.app.android.domain.obrivio.model.ObrivioListItem

@Composable
fun showItemList(
    items: List<ObrivioListItem.Message>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (ObrivioListItem.Message) -> Unit,
    onClickItem: (ObrivioListItem.Message) -> Unit,
) {
    AppTheme {
        ContentCard {
            Column {
                SectionTitle(stringResource(R.string.search_header_obrivio), onClick = onClickServiceTitle)

                Divider(thickness = 0.5.dp)

                items.forEachIndexed { index, item ->
                    showItem(item, { onAppearItem(item) }, { onClickItem(item) })
                    // Only rows before the last one get a trailing divider, so three messages
                    // produce two dividers and one message produces none.
                    if (index < items.lastIndex) {
                        Divider(thickness = 0.5.dp)
                    }
                }
            }
        }
    }
}

@Composable
fun showItem(item: ObrivioListItem.Message, onAppear: () -> Unit, onClick: () -> Unit) {
    // Modifier order matters here: clickable and appear come before padding, so the tap area and
    // the appear modifier cover the whole row, including its 12dp inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = onClick
            )
            .appear(onAppear = onAppear)
            .padding(all = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The 15dp top padding moves the indicator down, because the row aligns its children to
        // the top.
        IndicatorBox(modifier = Modifier.padding(top = 15.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            UrlImage(
                url = item.mslPictureUrl,
            )
            // weight(1f) gives this column the width left over after the picture, so a long title
            // wraps and ellipsizes instead of widening the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = item.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // アクションポイント表示
                ActionPointRow(actionPoint = item.totalActionPoint)
                // The subtitle line is drawn only when mslName is set, so a serviceLabel without
                // an mslName shows nothing.
                item.mslName?.let { mslName ->
                    Text(
                        text = buildAnnotatedString {
                            append(mslName)
                            // With a label, the text reads name, separator, label: mslName A and
                            // serviceLabel B give "A | B", and without a label it is just "A".
                            item.serviceLabel?.let {
                                // Only the separator takes separatorColor, while the name and the
                                // label keep the Text's subTextColor.
                                withStyle(style = SpanStyle(color = MaterialTheme.colors.separatorColor)) {
                                    append(" | ")
                                }
                                append(it)
                            }
                        },
                        color = MaterialTheme.colors.subTextColor,
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }
}
