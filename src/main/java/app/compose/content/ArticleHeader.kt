/*
 * Draws an article header as one column: an optional 16:9 thumbnail, a bold title of up to three
 * lines, and a row with a service label and a formatted publication time. Callers pass in
 * ready-made strings and a ZonedDateTime. The only state read here is the theme's current colors,
 * taken from AppTheme.LocalColors during composition. The caller's modifier comes first in the
 * chain, and full width with 16 dp horizontal and 12 dp vertical padding is appended after it.
 */
package app.compose.content

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.article.view.ImageLoader
import app.compose.unit.TextUnits
import app.theme2.AppTheme
import com.m3.app.android.feature.common.util.DateTimeUtils
import java.time.ZonedDateTime

/**
 * 記事のヘッダーを描画する
 */
@Composable
fun RenderArticleHeader(
    title: String,
    serviceLabel: String,
    publishedDateTime: ZonedDateTime,
    uri: Uri?,
    modifier: Modifier = Modifier
) {
    // Children are spaced 8 dp apart. When uri is null the thumbnail is not composed at all, so
    // the title sits at the top with no empty gap above it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // サムネイルを表示（URIが設定されている場合のみ）
        if (uri != null) {
            // The height follows the width at 16:9, so a 320 dp wide header gives a 180 dp tall
            // thumbnail, clipped to 8 dp rounded corners.
            ImageLoader.loadImage(
                uri = uri,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(8.dp))
            )
        }

        // タイトルを表示（太字、最大3行）
        Text(
            text = title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25f.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )

        // サービス名と日付を横並びで表示
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // サービス名
            Text(
                text = serviceLabel,
                color = AppTheme.LocalColors.current.secondaryText,
                fontSize = 14.sp,
                lineHeight = TextUnits.secondaryLineHeight()
            )
            // 公開日時
            Text(
                text = DateTimeUtils.formatDateTime(publishedDateTime),
                color = AppTheme.LocalColors.current.secondaryText,
                fontSize = 14.sp,
                lineHeight = TextUnits.secondaryLineHeight()
            )
        }
    }
}
