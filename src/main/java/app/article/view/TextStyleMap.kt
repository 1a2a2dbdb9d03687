/*
 * Maps inline-content ids to composables that can be embedded in annotated text.
 */
package app.article.view

import androidx.compose.ui.unit.em
import androidx.compose.foundation.Image
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign

/**
 * A text that marks a span with the "m3Point" id gets the point icon in a 1 em square box, so the
 * icon scales with the font size.
 */
val textStyles: Map<String, InlineTextContent> = mapOf(
    "m3Point" to InlineTextContent(
        Placeholder(1.em, 1.em, PlaceholderVerticalAlign.TextCenter),
    ) {
        Image(
            painter = painterResource(id = R.drawable.point_icon),
            contentDescription = null
        )
    },
)
