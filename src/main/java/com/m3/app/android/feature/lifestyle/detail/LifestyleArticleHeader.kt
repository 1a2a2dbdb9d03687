/*
 * Draws the header of a lifestyle article detail view: an optional ad banner across the top, then
 * an optional tag line, the title, and a row of subtitle, date and author with an optional share
 * button. All content comes from the article item and the nullable banner. The component keeps no
 * state of its own. Banner clicks and banner appearance are passed to the caller's callbacks with
 * the same Advertisement, and share clicks go straight to onClickShare.
 */
package com.m3.app.android.feature.lifestyle.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.customizearea.Advertisement
import com.m3.app.android.feature.common.compose.component.MtBanner
import com.m3.app.android.feature.common.compose.component.ShareButton
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.ThemeColors
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.lifestyle.R
import lifestyle.LifestyleArticle

@Composable
fun LifestyleArticleHeader(
    item: LifestyleArticle,
    mtBanner: Advertisement?,
    onClickShare: () -> Unit,
    onAppearAdvertisement: (Advertisement) -> Unit,
    onClickAdvertisement: (Advertisement) -> Unit,
) {
    Surface {
        Column(
            modifier = Modifier
                .padding(bottom = 4.dp),
        ) {
            // When mtBanner is null no banner is drawn, but the 16dp spacer below still runs, so
            // the header always opens with that gap.
            mtBanner?.let { mtBanner ->
                MtBanner(
                    advertisement = mtBanner,
                    onClick = {
                        onClickAdvertisement(mtBanner)
                    },
                    modifier = Modifier
                        .onAppear {
                            // Appearance and click both report the same Advertisement instance, so
                            // the caller can match an impression to its click.
                            onAppearAdvertisement(mtBanner)
                        },
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Only the text block gets horizontal padding, so the banner above spans the full
            // width of the outer column.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
            ) {
                // The tag name and count are passed in that order as format arguments, so they
                // must match the placeholder order in the string resource.
                item.tag?.let {
                    Text(
                        text = stringResource(
                            R.string.lifestyle_detail_header_tag_count,
                            it.name,
                            it.count,
                        ),
                        color = ThemeColors.secondaryText,
                        fontSize = 12.sp,
                        lineHeight = 1.5.em,
                    )
                    // The spacer sits inside the let, so a null tag leaves no stray 4dp gap above
                    // the title.
                    Spacer(modifier = Modifier.height(4.dp))
                }
                Text(
                    text = item.title,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                )
                // Top alignment keeps the share button level with the first line when the metadata
                // text wraps.
                Row(
                    modifier = Modifier
                        .padding(top = 4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Subtitle, date and author share the space left beside the share button
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each optional item carries its own trailing 4dp spacer, so a null
                        // subtitle or date drops both the text and its gap.
                        item.subtitle?.let {
                            Text(
                                text = it,
                                color = MaterialTheme.colors.primary,
                                fontSize = 12.sp,
                                lineHeight = 1.5.em,
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                        }
                        item.date?.let {
                            // The date is formatted with the yMde pattern of DateTimeUtils rather
                            // than shown raw.
                            Text(
                                text = DateTimeUtils.format(it, DateTimeUtils.Format.yMde),
                                color = ThemeColors.secondaryText,
                                fontSize = 12.sp,
                                lineHeight = 1.5.em,
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                        }
                        // The author is always shown, as the last item in the row.
                        Text(
                            text = item.author,
                            color = ThemeColors.secondaryText,
                            fontSize = 12.sp,
                            lineHeight = 1.5.em,
                        )
                    }
                    // With sharing off, the weighted row takes the whole width.
                    if (item.shareable) {
                        ShareButton(onClickShare)
                    }
                }
            }
        }
    }
}
