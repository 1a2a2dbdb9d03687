/*
 * Renders the header of one message detail as a white column with three stacked parts. The first
 * part is a thumbnail with an optional product label, placed beside the title and company name.
 * The second is a 60dp band that draws a background bitmap with the sent date and point labels on
 * top of it. The third is the sender name. MessageDetailItem takes every value from the one
 * ObrivioDetailItem it receives and passes the two point values to ActionPoints, which decides
 * which labels and joining text appear.
 */
package com.m3.app.android.feature.obrivio.messagedetail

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
import androidx.core.graphics.drawable.toBitmap
import com.m3.app.android.R
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.obrivio.model.ObrivioDetailItem
import com.m3.app.android.feature.common.util.DateTimeUtils
import app.article.view.ActionPointLabel
import com.m3.app.android.feature.common.compose.theme.textSub
import ui.components.ShowUrlImage

@Composable
fun MessageDetailItem(
    item: ObrivioDetailItem,
) {
    Column(
        modifier = Modifier
            .background(
                color = Color.White,
                shape = RectangleShape,
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
        ) {
            // The 48dp width fixes both the thumbnail size and the width that the product label
            // fills below it, so the two line up.
            Column(
                modifier = Modifier
                    .padding(start = 24.dp, top = 12.dp, bottom = 12.dp)
                    .width(48.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ShowUrlImage(
                    item.thumbnailUrl,
                    size = 48.dp,
                )

                // カテゴリーがあれば表示
                item.productName
                    ?.takeIf { it.isNotBlank() }
                    ?.let {
                        // A null, empty or whitespace-only productName shows no label, and the
                        // thumbnail then stands alone. One line with an ellipsis keeps a long name
                        // inside the 48dp column.
                        Text(
                            text = it,
                            modifier = Modifier
                                .background(
                                    color = Color(0xFFDDDDDD),
                                    shape = RectangleShape,
                                )
                                .fillMaxWidth()
                                .padding(top = 2.dp, bottom = 2.dp),
                            color = MaterialTheme.colors.textSub,
                            fontSize = 10.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 1.5.em,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
            }

            Column(
                modifier = Modifier
                    .padding(start = 10.dp, top = 16.dp, end = 0.dp, bottom = 0.dp)
            ) {
                // No maxLines is set on the title or company name, so both wrap onto as many lines
                // as their text needs.
                Text(
                    text = item.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = item.companyName,
                    color = MaterialTheme.colors.textSub,
                    fontSize = 13.sp,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        // Background image drawn behind the date and points row
        Box(
            modifier = Modifier
                .height(60.dp)
                .fillMaxWidth(),
        ) {
            val context = LocalContext.current
            // remember has no keys, so the drawable is turned into a bitmap once and reused on
            // recomposition instead of being converted on every pass. If getDrawable gives null,
            // no image is drawn, but the date and points row still appears.
            val background = remember {
                context.getDrawable(R.drawable.bg_message_detail_points)
                    ?.toBitmap()
                    ?.asImageBitmap()
            }
            background?.let {
                Image(
                    bitmap = it,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(),
                )
            }

            // Box stacks its children in order, so this Row, declared after the Image, is drawn
            // over the bitmap. The 22dp top padding places it inside the 60dp band.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 22.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = DateTimeUtils.format(item.sentDate, DateTimeUtils.Format.yyyyMMdde),
                    color = MaterialTheme.colors.textSub,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                )

                // The 12dp gap sits between the date and the point labels even when ActionPoints
                // draws nothing.
                Spacer(modifier = Modifier.width(12.dp))

                // ポイント付与
                ActionPoints(item.actionPoint, item.bonusPoint)
            }
        }

        Column(
            modifier = Modifier
                .padding(start = 8.dp, top = 24.dp, end = 8.dp, bottom = 8.dp)
                .fillMaxWidth()
        ) {
            // A null senderName shows as empty text, keeping the bottom padding and layout in
            // place. Long names are cut after three lines.
            Text(
                text = item.senderName.orEmpty(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
        }
    }
}

/**
 * Lays out up to three parts from left to right: the point1 label, joining text, and the point2
 * label. A null point, or one whose value is 0 or below, counts as absent. With point1 = 10 and
 * point2 = 0, only the first label shows. With point1 = 0 and point2 = 5, only the second label
 * shows, with no joining text. When both are positive, all three parts show.
 */
@Composable
fun ActionPoints(
    point1: Point.ActionPoint?,
    point2: Point.ActionPoint?,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        point1
            ?.takeIf { it.value > 0 }
            ?.let {
                ActionPointLabel(
                    title = stringResource(R.string.post_label_you_get),
                    point = it,
                )
            }

        // The "?: 0" turns a null point into 0, so this uses the same "greater than zero" test as
        // the two takeIf calls. The joining text therefore appears only when both labels are
        // drawn.
        if ((point1?.value ?: 0) > 0 && (point2?.value ?: 0) > 0) {
            Text(
                text = stringResource(R.string.post_label_for),
                color = colorResource(R.color.post_label_for),
                fontSize = 13.sp,
                style = TextStyle(fontWeight = FontWeight.Bold),
            )
        }

        // The second label uses a different title resource from the first, so the order of point1
        // and point2 matters to what the user reads.
        point2
            ?.takeIf { it.value > 0 }
            ?.let {
                ActionPointLabel(
                    title = stringResource(R.string.post_label_achive),
                    point = it,
                )
            }
    }
}
