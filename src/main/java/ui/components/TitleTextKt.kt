/*
 * Renders a title line: mrName, then, when subText is non-null, an accent-colored " | " separator
 * followed by subText. Everything outside the separator's span takes Text's border color, and
 * lineHeight comes from defaultTextStyle().
 */
package ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import app.text.defaultTextStyle
import app.text.textSizeOf
import app.theme.getAccentColor
import app.theme.getBorderColor

@Composable
fun ShowTitleText(
    mrName: String,
    subText: String?,
    modifier: Modifier.Companion = Modifier,
    fontSize: TextUnit = textSizeOf(12), // Compose用のsp単位を設定
) {
    // NullableをアンラップするannotatedStringを作成

    val annotatedString = buildAnnotatedString {
        // タイトルを追加
        append(mrName)

        // With null subText neither the separator nor any extra text is added, so ("A", null)
        // gives "A" and ("A", "B") gives "A | B".
        subText?.let {
            withStyle(style = SpanStyle(color = MaterialTheme.colors.getAccentColor())) {
                append(" | ")
            }

            append(it)
        }
    }


    // The SpanStyle color overrides Text's color only for the three separator characters.
    Text(
        text = annotatedString,  // アンラップされたAnnotatedStringを渡す
        modifier = modifier,
        color = MaterialTheme.colors.getBorderColor(),
        fontSize = fontSize,  // 上記で設定したfontSizeを使用
        lineHeight = defaultTextStyle()
    )
}
