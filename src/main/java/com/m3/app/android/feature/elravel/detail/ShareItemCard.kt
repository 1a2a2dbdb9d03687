package com.m3.app.android.feature.elravel.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.article.view.ClickableIcon
import app.article.view.loadImage
import elravel.model.ElraVelDetailItem
import app.theme2.AppTheme
import java.time.format.DateTimeFormatter

/**
 * Lays out a detail header: the title and label, then a row with the author avatar, the update
 * time over the author name, and a share icon that calls onClickShare.
 */
@Composable
fun ItemContent(
    item: ElraVelDetailItem,
    onClickShare: () -> Unit,
) {
    // The date pattern comes from a string resource, so it can differ by resource configuration;
    // ofPattern throws IllegalArgumentException if that pattern is malformed.
    val formatter = DateTimeFormatter.ofPattern(
        stringResource(R.string.detail_page_updated_at_format)
    )

    Surface {
        Column(modifier = Modifier.padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 16.dp)) {
            Column {
                Text(
                    text = item.title,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                )
                Spacer(Modifier.height(4.dp))
                // A null labelName is shown as an empty string, so this Text is still placed and
                // the spacing below the title stays the same.
                Text(
                    text = item.labelName.orEmpty(),
                    color = AppTheme.LocalColors.current.textSecondary,
                    fontSize = 12.sp,
                    lineHeight = 1.5.em,
                )
            }

            Spacer(Modifier.height(8.dp))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // When authorImageUrl is null, let is skipped and the elvis falls back to the
                // bundled account icon at the same 40dp size; the remote image becomes a circle
                // because the 20dp corner radius is half its 40dp side.
                item.authorImageUrl?.let { imageUrl ->
                    loadImage(
                        url = imageUrl,
                        modifier = Modifier.size(40.dp).clip(RoundedCornerShape(20.dp))
                    )
                } ?: Image(
                    painter = painterResource(id = R.drawable.ic_account),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                )

                // weight(1f) gives this column all the width left after the 40dp avatar and the
                // icon, so long author names take up that space rather than pushing the icon out.
                Column(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .weight(1f)
                ) {
                    // format throws if the pattern asks for a field that the updatedAt value does
                    // not support.
                    Text(
                        text = item.updatedAt.format(formatter),
                        fontSize = 14.sp,
                        lineHeight = 1.5.em,
                    )
                    Spacer(Modifier.height(6.dp))
                    Text(
                        text = item.authorName.orEmpty(),
                        fontSize = 12.sp,
                        lineHeight = 1.5.em,
                    )
                }

                // As the last child after the weighted column, the share icon sits at the right
                // end of the row.
                ClickableIcon(onClickShare)
            }
        }
    }
}
