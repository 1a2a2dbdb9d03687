package widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.em
import com.m3.app.android.R

/**
 * The M3 point icon drawn inline in a text, under the id "m3Point" (appendInlineContent("m3Point", ...)),
 * as the daily mission's bonus dialogs put it before their point amounts.
 */
val m3PointInlineContent: Map<String, InlineTextContent> = mapOf(
    "m3Point" to InlineTextContent(
        Placeholder(width = 1.em, height = 1.em, placeholderVerticalAlign = PlaceholderVerticalAlign.Center),
    ) {
        Image(
            painter = painterResource(R.drawable.m3_point_logo),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )
    },
)
