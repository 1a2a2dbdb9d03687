/*
 * Renders one DorranexModalContent entry as a horizontal row inside AppTheme, reading its fields
 * straight into an image loader and text views, with no state kept between calls. The caller's
 * modifier shapes the row, and ModalScreen passes its shared rounded, clickable, padded box here.
 * The read flag drives two linked choices: whether IndicatorBox is drawn and how much start
 * padding the picture column gets. Optional parts (service label, action points) are dropped
 * entirely when absent, so the remaining items close up.
 */
package app.modal.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.article.view.ActionPointRow
import app.article.view.ImageLoader
import app.article.view.IndicatorBox
import theme.AppTheme
import com.m3.app.android.domain.modal.DorranexModalContent

/**
 * Lays out one DorranexModalContent entry: an optional unread marker, a picture column, and a text
 * column with title, points, name and company.
 */
object ModalEntryHost {
    /**
     * Adds no click handling of its own, so taps on the entry reach only whatever the caller's
     * modifier wires.
     */
    @Composable
    fun ModalEntry(
        content: DorranexModalContent,
        modifier: Modifier,
    ) {
        // The entry is wrapped in AppTheme, so AppTheme.colors.textSecondary below resolves
        // against that theme.
        AppTheme {
            // fillMaxWidth is chained after the caller's modifier, so the row spans the width left
            // inside any padding the caller already applied; vertical centring lines up the
            // picture column and the text column on their midlines.
            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (!content.isAlreadyRead) {
                    IndicatorBox()
                }

                // The start padding balances the marker: 4.dp when unread, because IndicatorBox
                // already occupies space before this column, and 14.dp when read. Padding comes
                // before background, so the fixed background colour covers only the area inside
                // the padding.
                Column(
                    modifier = Modifier
                        .padding(start = if (content.isAlreadyRead) 14.dp else 4.dp)
                        .background(Color(0xFFDDDDDD)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The picture is loaded from mrPictureUrl at 48.dp.
                    ImageLoader.loadImage(
                        url = content.mrPictureUrl,
                        modifier = Modifier.size(48.dp),
                    )

                    // When serviceLabel is null nothing is emitted under the picture; otherwise
                    // the label is held to one 10.sp line and cut with an ellipsis.
                    content.serviceLabel?.let { label ->
                        Text(
                            text = label,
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
                    modifier = Modifier
                        .padding(start = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The title may take up to three bold lines before it is ellipsized.
                    Text(
                        text = content.title,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                    )
                    Spacer(Modifier.height(4.dp))

                    // The points row appears only for a value strictly above zero. For zero or
                    // less, both the row and its trailing spacer are skipped, so the title, 4.dp
                    // spacer and name sit directly together.
                    if (content.totalActionPoint.value > 0) {
                        ActionPointRow(point = content.totalActionPoint)
                        Spacer(Modifier.height(4.dp))
                    }

                    // The name and company set no maxLines, so long values wrap rather than being
                    // cut.
                    Text(
                        text = content.mrName,
                        color = AppTheme.colors.textSecondary,
                        fontSize = 13.sp,
                        lineHeight = TextUnit.Unspecified,
                    )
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
