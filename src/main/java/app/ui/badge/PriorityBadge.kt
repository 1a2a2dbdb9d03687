/*
 * Draws a small rounded label whose colors follow a priority. PriorityBadge maps the priority's
 * ordinal to a text color, a background color and an optional border color. It passes them,
 * together with the label and modifier, to BadgeBox, which paints the box and centers the text.
 */
package app.ui.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.m3.app.android.domain.onepointdetail.model.OnePointDetailPriority

// Picks text, background and border colors of the badge by the priority's position.
@Composable
fun PriorityBadge(label: String, priority: OnePointDetailPriority, modifier: Modifier = Modifier) {
    // The branch is chosen by ordinal, so reordering the enum's constants changes which colors
    // each priority gets. An ordinal of 3 or more throws NoWhenBranchMatchedException.
    when (priority.ordinal) {
        // Ordinal 0 has no border, and its text color differs from its fill. Ordinal 2 uses that
        // same fill color for its text and border, on a white background.
        0 -> BadgeBox(label, Color.White, Color(0xFFCA0202), null, modifier = modifier)
        1 -> BadgeBox(label, Color(0xFFCA0202), Color(0xFFFFCCCC), null, modifier = modifier)
        2 -> BadgeBox(label, Color(0xFFCA0202), Color.White, Color(0xFFCA0202), modifier = modifier)
        else -> throw NoWhenBranchMatchedException()
    }
}

@Composable
fun BadgeBox(label: String, textColor: Color, backgroundColor: Color, borderColor: Color?, modifier: Modifier) {
    // The border is added only when a color is given; otherwise then() receives the empty
    // Modifier. The background and border share a 2dp corner radius, so the outline follows the
    // fill.
    Box(
        modifier = modifier
            .height(IntrinsicSize.Max)
            .background(backgroundColor, RoundedCornerShape(2.dp))
            .then(if (borderColor != null) Modifier.border(1.dp, borderColor, RoundedCornerShape(2.dp)) else Modifier),
        contentAlignment = Alignment.Center
    ) {
        // The padding leaves 4dp on each side and 2dp above and below the text. A fixed 16sp line
        // height keeps the badge the same height for any 12sp label.
        Text(
            label,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            color = textColor,
            fontSize = 12.sp,
            lineHeight = 16.sp
        )
    }
}
