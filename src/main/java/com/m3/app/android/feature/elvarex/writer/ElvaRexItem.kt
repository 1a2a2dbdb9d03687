/*
 * Draws one writer as a white row: an 80dp picture, a column of three one-line texts (bold name,
 * category, occupations), then a follow button. All data comes from item.writer, and a press on
 * the button goes straight to onClickFollow. The row keeps no state of its own, so the button
 * changes only when the caller passes an item with a new isFollowing value.
 */
package com.m3.app.android.feature.elvarex.writer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.ui.button.ActionButton
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterDetailItem
import androidx.compose.ui.unit.TextUnit
import app.theme2.ThemeAccessors
import app.article.view.loadImage

@Composable
public fun ElvaRexItem(item: ElvaRexWriterDetailItem, onClickFollow: () -> Unit) {
    val writerProfile = item.writer
    // The background comes before the padding in the modifier chain, so the 10dp padding area is
    // painted white as well; the 10dp spacing separates the picture, the text column and the
    // button.
    Row(
        modifier = Modifier.background(Color.White, RectangleShape).padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The picture is always laid out at 80 by 80dp, whatever size the source image is.
        loadImage(writerProfile.accountImage, Modifier.size(80.dp, 80.dp))
        // Weight 1f gives the column whatever width the picture and button leave. Each text is cut
        // to one line with an ellipsis, so a long name or category cannot push the button out of
        // the row.
        Column(
            modifier = Modifier.weight(1f),
            content = {
                Text(text = writerProfile.name, fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 1.25.em, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = writerProfile.categoryName, color = ThemeAccessors.colors.textSecondary, fontSize = 12.sp, lineHeight = TextUnit.Unspecified, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = writerProfile.occupationsName, color = ThemeAccessors.colors.textSecondary, fontSize = 12.sp, lineHeight = TextUnit.Unspecified, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
        )
        // The button shows isFollowing as given and passes the click on without changing it.
        ActionButton(writerProfile.isFollowing, onClickFollow, Modifier)
    }
}
