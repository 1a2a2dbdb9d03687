/*
 * Draws the top part of a lifestyle article detail screen. It shows an optional advertisement
 * banner, then a padded block with the series line, the title, and a meta row of category, publish
 * date, publisher and share icon. All data comes from the item and banner parameters. User actions
 * go back only through the three callbacks, so the composable keeps no state of its own.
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
import com.m3.app.android.R
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.feature.common.util.DateTimeUtils
import app.article.view.ClickableIcon
import app.article.view.MtBannerItem
import app.lifestyle.top.LifestyleDetailItem
import com.m3.app.android.feature.common.compose.theme.ThemeColors.TextSecondary as SubTextColor
import app.appear.appear

/**
 * Nullable fields of the item, and a null banner, simply drop their views along with the spacing
 * that follows them, while the title and publisher name are always shown.
 */
@Composable
fun ShowArticle(
    item: LifestyleDetailItem,
    customizeArea: MtBanner?,
    onClickShare: () -> Unit,
    onAppearAdvertisement: (advertisement: MtBanner) -> Unit,
    onClickAdvertisement: (advertisement: MtBanner) -> Unit,
) {
    Surface {
        // The banner sits in this outer column, outside the inner column's horizontal padding, and
        // the 4 dp bottom padding closes the whole block.
        Column(
            modifier = Modifier.padding(
                bottom = 4.dp,
            ),
        ) {
            // Both handlers receive the original customizeArea parameter, the same non-null object
            // as it inside let.
            customizeArea?.let {
                MtBannerItem(
                    mtBanner = it,
                    onClick = {
                        onClickAdvertisement(customizeArea)
                    },
                    modifier = Modifier.appear {
                        // The impression callback is wired through the appear modifier rather than
                        // called directly, so when it fires is decided by that modifier.
                        onAppearAdvertisement(customizeArea)
                    },
                )
            }
            // This 16 dp gap is drawn even without a banner, so the text always starts 16 dp below
            // the surface top.
            Spacer(modifier = Modifier.height(16.dp))
            val horizontalPadding = 16.dp
            Column(
                modifier = Modifier.padding(horizontal = horizontalPadding),
            ) {
                // The series line fills a format string with the series name and number. Its 4 dp
                // spacer comes only with it, so without a series the title sits directly under the
                // 16 dp gap.
                item.series?.also { series ->
                    Text(
                        text = stringResource(
                            id = R.string.lifestyle_detail_series_name_format,
                            series.name,
                            series.number,
                        ),
                        fontSize = 12.sp,
                        color = SubTextColor,
                        lineHeight = 1.5.em,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }

                Text(
                    text = item.title,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                )

                // The left group takes all remaining width through weight(1f), which pushes the
                // share icon, when present, to the right edge.
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                ) {
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Each optional label brings its own 4 dp trailing spacer, so gaps appear
                        // only after labels that are actually shown.
                        item.categoryName?.also {
                            Text(
                                text = it,
                                fontSize = 12.sp,
                                color = MaterialTheme.colors.primary,
                                lineHeight = 1.5.em,
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                        }
                        // The publish date is formatted with the yMde pattern of DateTimeUtils.
                        item.publishedAt?.also {
                            Text(
                                text = DateTimeUtils.format(it, DateTimeUtils.Format.yMde),
                                fontSize = 12.sp,
                                color = SubTextColor,
                                lineHeight = 1.5.em,
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                        }

                        // The publisher name is not nullable here and always ends the left group.
                        Text(
                            text = item.publisherName,
                            fontSize = 12.sp,
                            color = SubTextColor,
                            lineHeight = 1.5.em,
                        )
                    }

                    // The icon is shown only for shareable items, and onClickShare takes no
                    // arguments, so the caller must already know which article to share.
                    if (item.isShareable) {
                        ClickableIcon(onClick = onClickShare)
                    }
                }
            }
        }
    }
}
