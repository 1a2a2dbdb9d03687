/*
 * Draws one article entry as a tappable row, with a text column holding the title and formatted
 * date on the left and an 80 dp square thumbnail on the right. Tapping anywhere in the row calls
 * onClickItem. The composable keeps no state and shows only what the passed ElvaRexArticle holds.
 */
package com.m3.app.android.feature.members_media.writer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.m3.app.android.domain.elvarex.model.ElvaRexArticle
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.secondaryText
import com.m3.app.android.feature.common.util.DateTimeUtils

@Composable
fun ElvaRexWriterArticle(
    item: ElvaRexArticle,
    onClickItem: () -> Unit
) {
    // clickable comes before padding, so the 8 dp top and bottom padding is inside the touch area.
    Row(
        Modifier
            .clickable { onClickItem() }
            .padding(top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the 4 dp spacer and 80 dp image leave, so
        // long titles wrap and ellipsize instead of pushing the image out.
        Column(Modifier.weight(1f)) {
            // 16 sp at 1.25 em gives 20 sp lines, so the three-line cap keeps the title at most 60
            // sp tall.
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
            Spacer(Modifier.height(4.dp))
            // The date is formatted with the yyyyMMdde pattern; it has no maxLines, so it may
            // wrap.
            Text(
                text = DateTimeUtils.format(item.date, DateTimeUtils.Format.yyyyMMdde),
                color = MaterialTheme.colors.secondaryText(),
                fontSize = 14.sp,
                lineHeight = 1.5.em
            )
        }
        Spacer(Modifier.width(4.dp))
        NetworkImage(
            url = item.thumbnail,
            modifier = Modifier.size(80.dp, 80.dp)
        )
    }
}
