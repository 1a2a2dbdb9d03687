/*
 * Draws one notice row inside the app theme. It shows an unread indicator when the item is unread,
 * then a grey block with a 48dp picture and an optional one-line service label, then a text column
 * with the title, optional action points, name and company. The read flag decides both whether the
 * indicator is drawn and how much start padding the picture block gets.
 */
package app.modal.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.modal.ObrivioModalContent
import app.article.view.ActionPointRow
import app.article.view.IndicatorBox
import app.article.view.ImageLoader
import theme.AppTheme

object PharmacistNotice {
@Composable
fun show(
    modalContent: ObrivioModalContent,
    modifier: Modifier,
) {
    val content = modalContent
    // Wraps the row in AppTheme so AppTheme.colors inside resolve to the app theme.
    AppTheme {
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Unread rows get the indicator and 4dp start padding on the picture block below; read
            // rows get no indicator and 14dp instead. Because padding comes before background in
            // that chain, the grey fill never covers the gap.
            if (!content.isAlreadyRead) {
                IndicatorBox()
            }

            // 画像 & キャプション
            Column(
                modifier = Modifier
                    .padding(start = if (!content.isAlreadyRead) 4.dp else 14.dp)
                    .background(Color(0xFFDDDDDD)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ImageLoader.loadImage(
                    url = content.mslPictureUrl,
                    modifier = Modifier.size(48.dp),
                )
                // A null label hides the caption, but an empty string is still laid out as an
                // empty text with its 2dp padding.
                content.serviceLabel?.let { caption ->
                    Text(
                        text = caption,
                        modifier = Modifier.padding(2.dp),
                        color = AppTheme.colors.textSecondary,
                        fontSize = 10.sp,
                        lineHeight = TextUnit.Unspecified,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }

            Column(
                modifier = Modifier.padding(start = 10.dp),
            ) {
                // The title wraps to at most three 20sp lines (1.25em of 16sp) before the
                // ellipsis.
                Text(
                    text = content.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
                Spacer(Modifier.height(4.dp))
                // Points are shown only when positive. The trailing spacer sits inside the same
                // branch, so zero points leaves exactly one 4dp gap between the title and the
                // name.
                if (content.totalActionPoint.value > 0) {
                    ActionPointRow(point = content.totalActionPoint)
                    Spacer(Modifier.height(4.dp))
                }
                // Secondary lines use an unspecified line height, so their spacing follows the
                // text style defaults rather than the title's 1.25em.
                Text(
                    text = content.mslName,
                    color = AppTheme.colors.textSecondary,
                    fontSize = 13.sp,
                    lineHeight = TextUnit.Unspecified,
                )
                // Name and company are always shown, even when empty.
                Spacer(Modifier.height(4.dp))
                Text(
                    text = content.companyName,
                    color = AppTheme.colors.textSecondary,
                    fontSize = 13.sp,
                    lineHeight = TextUnit.Unspecified,
                )
            }
        }
    }
}
}
