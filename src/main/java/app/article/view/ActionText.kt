/*
 * Shows a string in which the markers "[a]" and "[sa]" become inline icons that scale with the
 * text. The string is split into plain runs and marker tokens. Those are rebuilt into an
 * AnnotatedString whose inline-content ids match the keys of actionStyles, and Text uses that map
 * to draw the icons. Every other parameter goes unchanged to Text.
 */
package app.article.view

import androidx.compose.ui.unit.em
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Each entry reserves a 1em by 1em box, centered on the text line, so the icon grows with the font
 * size. Each key must match an id passed to appendInlineContent.
 */
val actionStyles = mapOf(
    "action" to InlineTextContent(
        Placeholder(
            width = 1.em,
            height = 1.em,
            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
        ),
        ActionTextIcons.action
    ),
    "statusUpAction" to InlineTextContent(
        Placeholder(
            width = 1.em,
            height = 1.em,
            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
        ),
        ActionTextIcons.statusUpAction
    )
)

@Composable
fun ActionText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current
) {
    // Keyed on text alone, so the string is split and rebuilt only when text changes. Size changes
    // need no rebuild, since the placeholders use em units.
    val annotatedString = remember(text) {
        buildAnnotatedString {
            // Split the text around the markers, keeping the markers as separate parts.
            val tags = listOf("[a]", "[sa]")
            var lastIndex = 0
            val parts = mutableListOf<String>()
            // findAnyOf returns the earliest occurrence of either tag at or after lastIndex, as a
            // pair of index and tag. For "Get [a] now" the first match is (4, "[a]"). That gives
            // the parts "Get " and "[a]", and lastIndex becomes 7.
            var match = text.findAnyOf(tags, lastIndex)
            if (match == null) {
                parts.add(text)
            } else {
                while (match != null) {
                    // A marker at the start, or two markers side by side, adds an empty string
                    // here, and appending it has no effect.
                    parts.add(text.substring(lastIndex until match.first))
                    parts.add(match.second)
                    lastIndex = match.first + match.second.length
                    match = text.findAnyOf(tags, lastIndex)
                }
                // This check skips the empty tail when the text ends in a marker. In the "Get [a]
                // now" example, no further match is found, so " now" is added here.
                if (lastIndex < text.length) {
                    parts.add(text.substring(lastIndex))
                }
            }

            for (part in parts) {
                // The second argument to appendInlineContent is alternate text, used when the id
                // has no entry in inlineContent.
                when (part) {
                    "[a]" -> appendActionTag()
                    "[sa]" -> appendInlineContent("statusUpAction", "[sa]")
                    else -> append(part)
                }
            }
        }
    }

    Text(
        text = annotatedString,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        letterSpacing = letterSpacing,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        inlineContent = actionStyles,
        onTextLayout = onTextLayout,
        style = style
    )
}

/**
 * Adds the action icon placeholder, with "[a]" as its alternate text, so other AnnotatedString
 * builders can insert the same icon.
 */
fun AnnotatedString.Builder.appendActionTag() {
    appendInlineContent("action", "[a]")
}
