/*
 * Renders the top of an article: a bold title over a muted subtitle, then a row with a 40dp image,
 * the formatted date above the source, and a share button. The date pattern comes from a string
 * resource, so its format follows the app's resources. A missing subtitle or source shows as empty
 * text instead of removing its line. A missing image falls back to a bundled default icon. The
 * only action is the share button, which calls onClickShare.
 */
package com.m3.app.android.feature.medical_ai.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.em

import com.m3.app.android.domain.article.ArticleItem
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.ShareButton
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor

import java.time.format.DateTimeFormatter

@Composable
fun ElraVelArticleHeader(
    item: ArticleItem,
    onClickShare: () -> Unit,
) {
    // Built on each recomposition from article_date_format; an invalid pattern makes ofPattern
    // throw here.
    val formatter = DateTimeFormatter.ofPattern(
        stringResource(id = R.string.article_date_format),
    )

    Surface {
        Column(
            modifier = Modifier.padding(
                vertical = 16.dp,
                horizontal = 8.dp,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // title
                Text(
                    text = item.title,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                )

                Spacer(modifier = Modifier.height(4.dp))

                // subtitle
                Text(
                    text = item.subtitle.orEmpty(),
                    color = MaterialTheme.colors.getSecondaryColor(),
                    fontSize = 12.sp,
                    lineHeight = 1.5.em,
                )
            }

            // 8dp separates the title block from the metadata row; 4dp and 6dp set the tighter
            // gaps inside each group.
            Spacer(modifier = Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Copied to a local so the null check smart-casts it to non-null for NetworkImage.
                val imageUri = item.imageUri
                // The default icon fills the same 40dp square, so the row keeps its layout.
                if (imageUri == null) {
                    Image(
                        modifier = Modifier.size(40.dp),
                        painter = painterResource(id = R.drawable.ic_user_default),
                        contentDescription = null,
                    )
                } else {
                    // A 20dp corner radius on a 40dp box, half its side, clips the image to a
                    // circle.
                    NetworkImage(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(shape = RoundedCornerShape(20.dp)),
                        imageUrl = imageUri,
                    )
                }

                // weight(1f) gives this column all width left over after the image and share
                // button.
                Column(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .weight(1.0f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = item.date.format(formatter),
                        fontSize = 14.sp,
                        lineHeight = 1.5.em,
                    )

                    Spacer(modifier = Modifier.height(6.dp))

                    Text(
                        text = item.source.orEmpty(),
                        fontSize = 12.sp,
                        lineHeight = 1.5.em,
                    )
                }

                // Placed after the weighted column, so it sits at the row's right end at its own
                // size.
                ShareButton(onClickShare)
            }
        }
    }
}
