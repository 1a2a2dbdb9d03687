/*
 * Draws one tappable row for an answer-survey entry: a 48 dp thumbnail on the left, then a column
 * with the bold title, a row holding the M3 point label and up to two priority badges, and the
 * client name beneath. Everything comes in as parameters and the card holds no state. Tapping
 * anywhere in the row calls onClick. The point label is drawn only for a positive value, and each
 * badge only when its label is non-null.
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
import app.article.view.PointTitle
import app.article.view.loadImage
import theme.LocalColors

@Composable
fun AnswerEnqueteCard(
    thumbnailUrl: Uri,
    title: String,
    answerEnqueteM3Point: Point.M3Point,
    clientName: String,
    primaryLabel: OnePointDetailLabel?,
    secondaryLabel: OnePointDetailLabel?,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the 10 dp padding is inside the touch target and a tap on
    // that margin still fires onClick.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Padding is applied before size, so the 48 dp box sits inside it: this slot takes 16 + 48
        // = 64 dp across and 4 + 48 + 4 = 56 dp down.
        Column(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 4.dp,
                    bottom = 4.dp,
                )
                .size(48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            loadImage(
                thumbnailUrl,
                modifier = Modifier.size(48.dp, 48.dp)
            )
        }
        // The title wraps to at most three lines and ends in an ellipsis; at 16 sp, a 1.25 em line
        // height is 20 sp per line.
        Column(
            modifier = Modifier.padding(start = 10.dp),
        ) {
            // タイトル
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
                // A value of zero or less hides the point label, so with value 0 the primary badge
                // starts flush at the row's start.
                if (answerEnqueteM3Point.value > 0) {
                    PointTitle(
                        title = stringResource(id = R.string.onepointdetail_answerenquete),
                        point = answerEnqueteM3Point,
                        modifier = Modifier.padding(end = 6.dp)
                    )
                }

                primaryLabel?.let {
                    PriorityBadge(it.text, priority = it.priority)
                }

                // This badge keeps its 6 dp start gap even when neither the point label nor the
                // primary badge is drawn before it.
                secondaryLabel?.let {
                    PriorityBadge(it.text, priority = it.priority, modifier = Modifier.padding(start = 6.dp))
                }
            }
            // The client name below has no line limit and wraps freely; 1.5 em of 13 sp gives 19.5
            // sp per line.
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
