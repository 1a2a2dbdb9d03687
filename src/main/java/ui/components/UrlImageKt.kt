/*
 * Shows a remote image through loadImage as a square of the given size, 40 dp by default, with 2
 * dp rounded corners and a 1 dp accent-colored border.
 */
package ui.components

import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.article.view.loadImage
import app.theme.getAccentColor

@Composable
fun ShowUrlImage(
    url: Uri,
    modifier: Modifier = Modifier,
    size: Dp = 40.dp
) {
    // loadImageでimageSizeを設定
    val imageSize = modifier.size(size)
    // The same corner size is used for clip and border, so the border follows the clipped outline.
    val cornerSize = 2.dp
    // The caller's modifier comes before size in the chain, so a size it already sets takes
    // precedence over this one.
    loadImage(
        // 画像のURL
        url,
        // modifierを指定　角丸と枠線を指定
        // よくわからんがclipのあとにborderだとclipで切り取った位置に枠がつく
        imageSize.clip(RoundedCornerShape(cornerSize))
            .border(1.dp, MaterialTheme.colors.getAccentColor(), RoundedCornerShape(cornerSize))
    )
}
