/*
 * Draws the top block of a news detail screen in Jetpack Compose: an optional banner, the title,
 * category tags, an HTML summary shown as styled text, a date and publisher line, and
 * comment-count and share actions. NewsDetailItem lays all of this out and calls
 * CommentCountButton and Tag for the smaller pieces. It keeps no remembered state and passes each
 * click and the banner's appear event out through the lambdas it receives. The summary goes from
 * an HTML string through the platform HTML parser into a Spanned, whose spans are then copied as
 * style ranges onto Compose text.
 */
package com.m3.app.android.feature.news.detail

import android.graphics.Typeface
import android.text.Html
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.appear.appear
import app.article.view.ClickableIcon
import app.article.view.MtBannerItem
import com.m3.app.android.R
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.feature.common.util.DateTimeUtils
import theme.LocalAppColors
import theme.AppTheme
import com.m3.app.android.feature.common.compose.theme.ThemeColors.TextSecondary

@Composable
fun CommentCountButton(commentCount: Int, onClick: () -> Unit) {
    AppTheme {
        // Modifier order matters here: clip comes before background so the fill takes the 2dp
        // rounded shape, and clickable comes before padding so taps on the padding count too.
        Row(
            modifier = Modifier
                .height(32.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(LocalAppColors.current.background)
                .clickable(onClick = onClick)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description, so screen readers get only the count text that
            // follows it.
            Image(
                painter = painterResource(R.drawable.ic_news_comment_count),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The count is passed as the format argument of the string resource, so 3 fills the
            // resource's placeholder with "3".
            Text(
                text = stringResource(R.string.news_detail_comment_count, commentCount),
                color = LocalAppColors.current.textPrimary,
                fontSize = 14.sp,
                lineHeight = 1.5.em
            )
        }
    }
}

@Composable
fun NewsDetailItem(
    item: NewsDetailUiItem,
    mtBanner: MtBanner?,
    onAppearMtBanner: (MtBanner) -> Unit,
    onClickMtBanner: (MtBanner) -> Unit,
    onClickCommunityCommentButton: () -> Unit,
    onClickShareButton: () -> Unit
) {
    Surface {
        Column(
            modifier = Modifier.padding(bottom = 4.dp)
        ) {
            // The banner and its callbacks appear only when mtBanner is non-null. Modifier.appear
            // reports the banner through onAppearMtBanner, which is separate from the click
            // callback.
            if (mtBanner != null) {
                MtBannerItem(
                    mtBanner = mtBanner,
                    onClick = { onClickMtBanner(mtBanner) },
                    modifier = Modifier.appear { onAppearMtBanner(mtBanner) },
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Column(
                modifier = Modifier.padding(horizontal = 16.dp)
            ) {
                Text(
                    text = item.title,
                    fontWeight = FontWeight.Bold,
                    fontSize = 20.sp,
                    lineHeight = 1.25.em
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    modifier = Modifier.padding(top = 4.dp)
                ) {
                    // Each category name becomes one Tag, in list order. An empty list leaves the
                    // row empty, but its 4dp top padding still takes space.
                    for (categoryName in item.articleCategoryNames) {
                        Tag(name = categoryName)
                    }
                }
                // A null summary skips both the spacer and the body text.
                item.summary?.let { summaryHtml ->
                    Spacer(modifier = Modifier.height(4.dp))
                    // Compact mode separates block elements with single line breaks rather than
                    // blank lines.
                    val spanned = Html.fromHtml(summaryHtml, Html.FROM_HTML_MODE_COMPACT)
                    // Maps the spans produced by the HTML parser onto Compose span styles.
                    val bodyText = buildAnnotatedString {
                        // The plain text goes in first and unchanged, so each span's start and end
                        // offsets from the Spanned line up with the same characters here. For
                        // example, "<b>Hi</b> there" becomes "Hi there", and a BOLD span over 0..2
                        // bolds "Hi".
                        append(spanned.toString())
                        // Querying with Any returns every span type. Types that the when below
                        // does not match, such as link spans, add no style, so the text stays but
                        // that formatting is dropped.
                        spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
                            val start = spanned.getSpanStart(span)
                            val end = spanned.getSpanEnd(span)
                            when (span) {
                                is StyleSpan -> when (span.style) {
                                    Typeface.BOLD -> addStyle(
                                        SpanStyle(fontWeight = FontWeight.Bold),
                                        start,
                                        end
                                    )
                                    Typeface.ITALIC -> addStyle(
                                        SpanStyle(fontStyle = FontStyle.Italic),
                                        start,
                                        end
                                    )
                                    // Bold-italic sets both weight and style in one SpanStyle,
                                    // giving the same result as the two separate cases applied
                                    // together.
                                    Typeface.BOLD_ITALIC -> addStyle(
                                        SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                                        start,
                                        end
                                    )
                                }
                                is UnderlineSpan -> addStyle(
                                    SpanStyle(textDecoration = TextDecoration.Underline),
                                    start,
                                    end
                                )
                                is ForegroundColorSpan -> addStyle(
                                    SpanStyle(color = Color(span.foregroundColor)),
                                    start,
                                    end
                                )
                            }
                        }
                    }
                    Text(
                        text = bodyText,
                        fontSize = 16.sp,
                        lineHeight = 1.5.em
                    )
                }
                // The left column takes all remaining width through weight(1f), which pushes the
                // comment button and share icon to the end of the row.
                Row(
                    modifier = Modifier.padding(top = 4.dp)
                ) {
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        // Without a publish date, the date text and its spacer are both left out,
                        // and the publisher name sits alone in the column.
                        item.publishedAt?.let {
                            Text(
                                text = DateTimeUtils.format(it, DateTimeUtils.Format.yMde),
                                color = TextSecondary,
                                fontSize = 12.sp,
                                lineHeight = 1.5.em
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                        }
                        Text(
                            text = item.publisherName,
                            color = TextSecondary,
                            fontSize = 12.sp,
                            lineHeight = 1.5.em
                        )
                    }
                    Spacer(modifier = Modifier.width(16.dp))
                    // The comment button and its trailing 16dp gap appear only when the item has
                    // community data. Otherwise the share icon follows the 16dp spacer directly.
                    item.communityUiItem?.let { commentUiItem ->
                        CommentCountButton(commentUiItem.commentCount, onClick = onClickCommunityCommentButton)
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                    ClickableIcon(onClick = onClickShareButton)
                }
            }
        }
    }
}

@Composable
fun Tag(name: String) {
    // Tags use a fixed light grey fill clipped to 8dp corners. Their text color comes from
    // MaterialTheme rather than LocalAppColors, which the comment button uses.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFF3F3F3)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = name,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp,
            lineHeight = 1.5.em
        )
    }
}
