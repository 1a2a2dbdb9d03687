/*
 * Draws a writer's profile header on a white background, with an 80 dp icon on the left and a
 * column of name, career and thanks beside it. Every value comes from item.writer, and each text
 * is cut to one line with an ellipsis, so the header's height stays fixed whatever the text
 * length. It keeps no state and has no click handling.
 */
package com.m3.app.android.feature.members_media.writer

import androidx.compose.foundation.background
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.m3.app.android.domain.elvarex.model.ElvaRexProfile
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.secondaryText

@Composable
fun ElvaRexWriterProfileHeader(item: ElvaRexProfile) {
    // background is applied before padding, so the white also fills the 10 dp inset around the
    // content.
    Row(
        Modifier
            .background(Color.White)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        NetworkImage(url = item.writer.icon, modifier = Modifier.size(80.dp, 80.dp))
        // The start padding puts a 10 dp gap between icon and text; without a weight, the column
        // takes the width the icon leaves.
        Column(Modifier.padding(start = 10.dp)) {
            // 16 sp at 1.25 em gives a 20 sp line for the name.
            Text(
                text = item.writer.name,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(4.dp))
            // Career and thanks share one secondary style, 12 sp at 1.5 em, so each takes an 18 sp
            // line.
            Text(
                text = item.writer.career,
                color = MaterialTheme.colors.secondaryText(),
                fontSize = 12.sp,
                lineHeight = 1.5.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = item.writer.thanks,
                color = MaterialTheme.colors.secondaryText(),
                fontSize = 12.sp,
                lineHeight = 1.5.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
