/*
 * Renders text in which each [a] or [sa] marker is replaced by an inline icon. The string is split
 * into plain segments and markers, then rebuilt as an annotated string where each marker becomes
 * an inline-content slot. That string goes to Text with a map that ties each slot id to a
 * fixed-size placeholder and its icon. All other parameters pass straight through to Text.
 */
package com.m3.app.android.feature.common.compose.component

import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em

/**
 * 行動ポイントアイコン付きのテキスト。
 *
 * テキスト内の `[a]` と `[sa]` をそれぞれのアイコンに置き換えて表示する。
 *
 * ```
 * ActionPointIconText(text = "オフィスマップの部屋を[a]進みます。")
 * ```
 *
 * @param text 表示させるテキスト。
 * @param modifier [Modifier] を指定します。
 */
@Composable
fun ActionPointIconText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
) {
    // Keyed on text only, so the split reruns when the text changes but not when styling
    // parameters change.
    val annotatedString = remember(text) {
        buildAnnotatedString {
            val targetList = listOf(TAG_ACTION, TAG_STATUS_UP_ACTION)
            val elementList = mutableListOf<String>()
            var read = 0
            // findAnyOf returns the earliest index where either tag starts, together with the tag
            // found, or null if neither appears. The two tags differ at their second character, so
            // only one can match at any index.
            var pair = text.findAnyOf(targetList)
            if (pair == null) {
                elementList.add(text)
            } else {
                while (pair != null) {
                    // A tag at the very start, or two tags side by side, adds an empty segment,
                    // which append later adds as nothing.
                    elementList.add(text.substring(read, pair.first))
                    elementList.add(pair.second)
                    // The next search starts just past the tag. For "ab[sa]c" the tag is found at
                    // 2, read becomes 6, and the tail "c" is added below.
                    read = pair.first + pair.second.length
                    pair = text.findAnyOf(targetList, read)
                }
                if (read < text.length) {
                    elementList.add(text.substring(read))
                }
            }

            // A segment equals a tag only when it came from a match, so every [a] or [sa] in the
            // input becomes an icon. The tag text is kept as the slot's alternate text.
            elementList.forEach {
                when (it) {
                    TAG_ACTION -> appendInlineContent(ACTION_ID, TAG_ACTION)
                    TAG_STATUS_UP_ACTION -> appendInlineContent(STATUS_UP_ACTION_ID, TAG_STATUS_UP_ACTION)
                    else -> append(it)
                }
            }
        }
    }

    Text(
        text = annotatedString,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        inlineContent = mapOf(
            ACTION_ID to InlineTextContent(
                Placeholder(ICON_WIDTH_EM.em, 1.em, PlaceholderVerticalAlign.TextCenter),
            ) {
                actionPointBadgeIcon(it)
            },
            STATUS_UP_ACTION_ID to InlineTextContent(
                Placeholder(ICON_WIDTH_EM.em, 1.em, PlaceholderVerticalAlign.TextCenter),
            ) {
                statusUpActionPointBadgeIcon(it)
            },
        ),
        onTextLayout = onTextLayout,
        style = style
    )
}

private const val TAG_ACTION = "[a]"
private const val TAG_STATUS_UP_ACTION = "[sa]"

private const val ACTION_ID = "action"
private const val STATUS_UP_ACTION_ID = "statusUpAction"

/**
 * Each icon slot is 1.5 times the font size wide and one font size tall, centred on the text line.
 * At 14sp that gives a 21sp by 14sp slot.
 */
private const val ICON_WIDTH_EM = 1.5
