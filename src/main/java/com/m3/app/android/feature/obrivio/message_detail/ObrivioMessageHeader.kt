/*
 * Draws the header of a message detail screen from one ObrivioMessage. The header has three bands:
 * first a 48dp image with an optional label, beside the title and subtitle; then a 60dp strip
 * where the date and action points sit over a drawable; then a headline. ObrivioMessageHeader
 * passes the message's two action points to PointArea, which decides for each point whether it
 * appears. The only state kept across recompositions is the decoded background bitmap.
 */
package com.m3.app.android.feature.obrivio.message_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmapOrNull
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.compose.component.ActionPointArea
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import model.ObrivioMessage

/**
 * メッセージ詳細のヘッダ表示コンポーネント
 *
 * @param item メッセージ詳細データ
 */
@Composable
fun ObrivioMessageHeader(
    item: ObrivioMessage,
) {
    // Captured here at composition level because the remember lambda below cannot read a
    // CompositionLocal itself.
    val context = LocalContext.current

    // Children are stacked top to bottom in declaration order, so moving a block changes the
    // visual order of the header bands.
    Column(
        modifier = Modifier
            .background(Color.White, RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 画像とタイトル
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
        ) {
            // 画像とラベル
            Column(
                modifier = Modifier
                    .padding(start = 24.dp, top = 12.dp, bottom = 12.dp)
                    .width(48.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The image and its column are both 48dp wide, so the label below, which fills the
                // column width, lines up exactly with the image edges.
                NetworkImage(
                    item.imageUrl,
                    Modifier.size(width = 48.dp, height = 48.dp),
                )

                // 空白のラベルは表示しない
                item.imageLabel?.takeIf { it.isNotBlank() }?.let { title ->
                    Text(
                        text = title,
                        modifier = Modifier
                            .background(Color(0xFFDDDDDD))
                            .fillMaxWidth()
                            .padding(top = 2.dp, bottom = 2.dp),
                        color = MaterialTheme.colors.getSecondaryColor(),
                        fontSize = 10.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 1.5.em,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }

            // タイトルとサブタイトル
            Column(modifier = Modifier.padding(start = 10.dp, top = 16.dp)) {
                // タイトル
                Text(
                    text = item.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                )
                // サブタイトル
                Text(
                    text = item.subtitle,
                    color = MaterialTheme.colors.getSecondaryColor(),
                    fontSize = 13.sp,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        // 背景画像の上に日付とポイントを重ねる
        Box(
            modifier = Modifier
                .height(60.dp)
                .fillMaxWidth(),
        ) {
            // With no keys, the drawable is decoded into a bitmap once and reused on every
            // recomposition instead of being converted again each frame.
            val markBitmap = remember {
                // Each step may yield null, for example when the drawable cannot be found or
                // cannot be turned into a bitmap; the whole chain then gives null.
                ContextCompat.getDrawable(context, R.drawable.imgl_icon_obrivio_healing)?.toBitmapOrNull()?.asImageBitmap()
            }
            // When the bitmap is null the strip has no background, but the date and points row
            // below is still drawn. Because the image is the earlier Box child, the row is painted
            // on top of it.
            markBitmap?.let { bitmap ->
                Image(
                    bitmap = bitmap,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(),
                )
            }

            // 日付とポイント
            Row(
                modifier = Modifier.padding(start = 16.dp, top = 22.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The date is shown in the yyyyMMdde format defined by DateTimeUtils.
                Text(
                    text = DateTimeUtils.format(
                        item.date,
                        DateTimeUtils.Format.yyyyMMdde
                    ),
                    color = colorResource(id = R.color.date_color_green),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The 12dp gap remains even when PointArea draws nothing, because the spacer is
                // unconditional.
                Spacer(modifier = Modifier.width(12.dp))
                PointArea(
                    item.readActionPoint,
                    item.contentsActionPoint,
                )
            }
        }

        // 見出し
        Column(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp, top = 24.dp, bottom = 8.dp)
                .fillMaxWidth(),
        ) {
            // Unlike the title and subtitle, which set no maxLines and so can wrap freely, the
            // headline is cut at three lines with an ellipsis.
            Text(
                text = item.headline,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
        }
    }
}

/**
 * アクションポイント表示エリア
 * @param readActionPoint 閲覧のアクションポイント
 * @param contentsActionPoint コンテンツのアクションポイント
 */
@Composable
fun PointArea(
    readActionPoint: Point.ActionPoint?,
    contentsActionPoint: Point.ActionPoint?,
) {
    // Vertical centering keeps the plus sign aligned with the point areas on either side of it.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // 閲覧のポイント
        when {
            // A missing point, a null value, zero or a negative value all hide this area. For
            // example, a value of 0 shows nothing and a value of 5 shows the area.
            readActionPoint?.value != null &&
                readActionPoint.value > 0 -> {
                // The read point uses a different title resource from the contents point further
                // down.
                ActionPointArea(
                    title = stringResource(
                        R.string.passionate_point_title_only_login
                    ),
                    actionPoint = readActionPoint,
                )
            }
        }

        // 両方のポイントが正の値のときのみ表示
        when {
            // The plus sign needs both points to pass their own checks. For example, read 3 and
            // contents 0 shows only the read area with no plus, while read 3 and contents 2 shows
            // read, plus, contents in that order.
            readActionPoint?.value != null &&
                readActionPoint.value > 0 &&
                contentsActionPoint?.value != null &&
                contentsActionPoint.value > 0 -> {
                Text(
                    text = stringResource(R.string.message_plus_icon),
                    color = colorResource(id = R.color.pe_yellow),
                    fontSize = 13.sp,
                    style = TextStyle(fontWeight = FontWeight.Bold),
                )
            }
        }

        // コンテンツのポイント
        when {
            // This is the same positive-value rule as the read point, applied on its own, so this
            // area can appear even when the read point is hidden.
            contentsActionPoint?.value != null &&
                contentsActionPoint.value > 0 -> {
                ActionPointArea(
                    title = stringResource(
                        R.string.passionate_point_title
                    ),
                    actionPoint = contentsActionPoint,
                )
            }
        }
    }
}
