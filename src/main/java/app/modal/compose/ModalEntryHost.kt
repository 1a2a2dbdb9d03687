package app.modal.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.S_2
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.n_2
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.article.view.ActionPointRow
import app.article.view.ImageLoader
import app.article.view.IndicatorBox
import app.theme.AppTheme
import app.theme.subTextColor
import com.m3.app.android.domain.modal.DorranexModalContent

/**
 * Lays out one DorranexModalContent entry: an optional unread marker, a picture column, and a text
 * column with title, points, name and company.
 */
object ModalEntryHost {
    @Composable
    fun ModalEntry(
        content: DorranexModalContent,
        modifier: Modifier,
    ) {
        // The entry is wrapped in AppTheme, so MaterialTheme.colors.subTextColor below resolves
        // against that theme.
        AppTheme {
            Row(
                modifier = modifier.then(S_2.a),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The marker appears only for entries that have not been read yet.
                if (!content.isAlreadyRead) {
                    IndicatorBox()
                }

                // Start padding is 14.dp when the marker is absent and 4.dp when it is present, so
                // the gap before the picture changes with the read state.
                Column(
                    modifier = Modifier
                        .padding(start = if (content.isAlreadyRead) 14.dp else 4.dp)
                        .background(Color(0xFFDDDDDD)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The picture is loaded from mrPictureUrl. The 48.dp value is passed through
                    // S_2.h.
                    ImageLoader.loadImage(
                        url = content.mrPictureUrl,
                        modifier = S_2.h(Modifier, 48.dp),
                    )

                    // A null serviceLabel leaves out the label. The picture column then holds only
                    // the image.
                    content.serviceLabel?.let { label ->
                        Text(
                            text = label,
                            modifier = Modifier.padding(2.dp),
                            color = MaterialTheme.colors.subTextColor,
                            fontSize = 10.sp,
                            lineHeight = T.a_2.d(),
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
                    // The title wraps to at most three lines and ends in an ellipsis beyond that.
                    Text(
                        text = content.title,
                        fontSize = 16.sp,
                        fontWeight = n_2.A,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                    )
                    Spacer(S_2.b(Modifier, 4.dp))

                    // The points row and its spacer appear only for a value above zero. Zero or a
                    // negative total hides both, so no extra gap is left behind.
                    if (content.totalActionPoint.value > 0) {
                        ActionPointRow(content.totalActionPoint)
                        Spacer(S_2.b(Modifier, 4.dp))
                    }

                    // The name and company lines set no maxLines, so long values wrap without
                    // limit.
                    Text(
                        text = content.mrName,
                        color = MaterialTheme.colors.subTextColor,
                        fontSize = 13.sp,
                        lineHeight = T.a_2.d(),
                    )
                    Spacer(S_2.b(Modifier, 4.dp))

                    Text(
                        text = content.companyName,
                        color = MaterialTheme.colors.subTextColor,
                        fontSize = 13.sp,
                        lineHeight = T.a_2.d(),
                    )
                }
            }
        }
    }
}
