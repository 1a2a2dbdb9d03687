/*
 * Draws one tappable row for an article-view entry, laid out like the answer-survey card but
 * showing an action-point label instead of an M3 point. It is stateless: the thumbnail, title,
 * action point, badges and client name all come from the parameters, and a tap on the row calls
 * onClick. The action-point label shows only when its value is above zero. Each of the two badges
 * shows only when its label is non-null.
 */
package com.m3.app.android.feature.onepointdetail.top

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.ui.badge.PriorityBadge
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailLabel
import com.m3.app.android.R
import app.article.view.ActionPointLabel
import app.article.view.loadImage
import theme.LocalColors

@Composable
fun ViewContentCard(
    thumbnailUrl: Uri,
    title: String,
    viewContentActionPoint: Point.ActionPoint,
    clientName: String,
    primaryLabel: OnePointDetailLabel?,
    secondaryLabel: OnePointDetailLabel?,
    onClick: () -> Unit
) {
    // The modifier order matters here: because clickable wraps the 10 dp padding, the padded edge
    // also responds to taps.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Size follows padding, so the image box stays 48 dp square while the slot occupies 64 dp
        // wide (16 + 48) and 56 dp high (4 + 48 + 4).
        Column(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 4.dp,
                    bottom = 4.dp
                )
                .size(48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            loadImage(
                thumbnailUrl,
                modifier = Modifier.size(48.dp, 48.dp)
            )
        }
        // The article title is capped at three lines with an ellipsis; 1.25 em of 16 sp yields 20
        // sp lines.
        Column(
            modifier = Modifier.padding(start = 10.dp),
        ) {
            // 記事タイトル
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A value of zero or less drops the label, which was built from the string
                // resource onepointdetail_articleread; the badges then shift to the row's start.
                if (viewContentActionPoint.value > 0) {
                    ActionPointLabel(
                        title = stringResource(id = R.string.onepointdetail_articleread),
                        point = viewContentActionPoint,
                        modifier = Modifier.padding(end = 6.dp)
                    )
                }

                primaryLabel?.let {
                    PriorityBadge(it.text, priority = it.priority)
                }

                // The 6 dp start gap applies whether or not anything is drawn before this badge.
                secondaryLabel?.let {
                    PriorityBadge(it.text, priority = it.priority, modifier = Modifier.padding(start = 6.dp))
                }
            }
            // After a 4 dp gap, the client name is drawn with no maxLines, so it can wrap to any
            // length; its lines are 1.5 × 13 = 19.5 sp tall.
            Spacer(modifier = Modifier.height(4.dp))
            // クライアント名
            Text(
                text = clientName,
                fontSize = 13.sp,
                color = LocalColors.current.textSecondary,
                lineHeight = 1.5.em,
            )
        }
    }
}
