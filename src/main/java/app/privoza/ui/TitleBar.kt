/*
 * Stacks a badge above a bold 20 sp title, centered horizontally with a 6 dp gap. isPharmacist
 * chooses the badge: showLabel when it is true, otherwise the hint badge from drawHintText.
 */
package app.privoza.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight

@Composable
fun drawTitleBar(title: String, isPharmacist: Boolean, modifier: Modifier) {
    // modifier applies only to this Column; the badge and title inside it use their own defaults.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A required step gets the required label; the others get the hint text badge.
        when {
            isPharmacist -> showLabel()
            else -> drawHintText()
        }
        // The title is shown in full with no line limit, so a long title wraps onto more lines.
        Text(text = title, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }
}
