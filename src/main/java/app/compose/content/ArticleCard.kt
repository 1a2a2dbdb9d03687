/*
 * Lays out a full-width article card row with a text column on the left and an optional thumbnail
 * on the right. The column shows a bold title above a line holding the service label and the
 * publish time, both in the theme's secondary text colour. All data arrives as parameters, and the
 * time is formatted through DateTimeUtils.formatDefault. The thumbnail is drawn only when a URI is
 * given; otherwise the text takes the whole row.
 */
package app.compose.content

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.article.view.ImageLoader
import app.theme2.LocalColors
import com.m3.app.android.feature.common.util.DateTimeUtils
import java.time.ZonedDateTime

@Composable
fun showArticleCard(
    title: String,
    serviceLabel: String,
    publishedDateTime: ZonedDateTime,
    uri: Uri?,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so fillMaxWidth and the 16dp horizontal and 12dp vertical
    // padding are added after anything the caller set.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // weight(1f) gives the text whatever width is left after the thumbnail and the 10dp gap.
        // For example, a 360dp row gives 360 − 32 padding − 80 image − 10 gap = 238dp.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Long titles stop after three lines with an ellipsis. At 16sp with a 1.25em line
            // height, each line is 20sp tall.
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = serviceLabel,
                    color = LocalColors.current.textSecondary,
                    fontSize = 14.sp,
                    lineHeight = T.a_2.d(),
                )
                Text(
                    text = DateTimeUtils.formatDefault(publishedDateTime),
                    color = LocalColors.current.textSecondary,
                    fontSize = 14.sp,
                    lineHeight = T.a_2.d(),
                )
            }
        }

        // With a null URI the row has only the column, so spacedBy adds no gap and the text gets
        // the full 328dp of a 360dp row.
        if(uri != null) {
            ImageLoader.loadImage(
                uri = uri,
                modifier = Modifier
                    .size(
                        width = 80.dp,
                        height =  60.dp
                    ),
            )
        }

    }
}
