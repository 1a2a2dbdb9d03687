/*
 * Renders one modal list entry from a CommonModalContent. It shows a row with an optional 64dp
 * thumbnail beside the title, then an optional caption, then an optional full-width button that
 * calls onClick. Each optional part is emitted only when its field is present, and the caption and
 * button only when their text is also non-blank, so missing data leaves no gap in the 4dp-spaced
 * column. The button colour comes from a hex string in the content and falls back to the theme
 * primary colour.
 */
package app.modal.compose

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.modal.CommonModalContent
import app.article.view.ImageLoader
import theme.AppTheme

object PharmacistItemView {
/**
 * The caller's modifier is applied only to the outer column; inner children build fresh modifiers.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun render(
    item: CommonModalContent,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val content = item
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // サムネイル & タイトル
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // サムネイル
            content.thumbnailUrl?.let { thumbnailUrl ->
                ImageLoader.loadImage(
                    url = thumbnailUrl,
                    modifier = Modifier.size(64.dp),
                )
            }

            // The title is capped at three lines of 16sp text with a 1.25em line height, so each
            // line is 20sp tall and the title is at most 60sp before the ellipsis.
            Text(
                text = content.title,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
        }

        // キャプション
        content.extraInfo
            ?.takeUnless { it.isBlank() }
            ?.let { caption ->
                Text(
                    text = caption,
                    color = AppTheme.colors.textSecondary,
                    fontSize = 14.sp,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }

        // ボタン
        content.buttonTitle
            ?.takeUnless { it.isBlank() }
            ?.let { label ->
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                    // hex文字列が指定されていればボタンの背景色に使う
                    val buttonColor = content.buttonColor
                        ?.takeUnless { it.isBlank() }
                        ?.let { hex ->
                            val normalized = if (!hex.startsWith("#")) "#$hex" else hex
                            // parseColor throws IllegalArgumentException on an unparseable string,
                            // so a malformed hex yields null and the theme colour is used.
                            try {
                                // Because of the prefix step, "1A2B3C" becomes "#1A2B3C" and
                                // parses, while a value that already starts with "#" passes
                                // through unchanged.
                                Color(AndroidColor.parseColor(normalized))
                            } catch (e: IllegalArgumentException) {
                                null
                            }
                        }

                    // With minimum interactive size enforcement turned off above, the button keeps
                    // its own height instead of being padded out to the Material touch-target
                    // minimum. The label is always white, whatever the background.
                    Button(
                        onClick = onClick,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = buttonColor ?: MaterialTheme.colors.primary,
                            contentColor = Color.White,
                        ),
                    ) {
                        // Only the label string comes from the content; the text otherwise uses
                        // the button's default typography.
                        Text(text = label)
                    }
                }
            }
    }
}
}
