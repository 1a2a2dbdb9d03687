/*
 * Lays out one CustomizeArea as a tappable row, with a weighted text column on the left and a
 * fixed 64dp image on the right, centred vertically. Colours, typography and shapes come from the
 * app theme composition locals, which are read during composition. Taps reach onClick only while
 * enabled is true. clickable is applied to the caller's modifier, so the whole surface is the hit
 * area.
 */
package app.article.view

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme2.LocalColors
import app.theme2.LocalShapes
import app.theme2.LocalTypography
import com.m3.app.android.domain.customizearea.CustomizeArea

/**
 * Card for one customize area: optional deadline, the text, and service info stacked on the left,
 * with a 64dp cropped image on the right. The enabled parameter controls whether the card
 * responds to taps.
 */
@Composable
fun CustomizeAreaCard(
    customizeArea: CustomizeArea,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean = true,
    withStartPadding: Boolean = false,
) {
    Surface(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
    ) {
        // withStartPadding only changes the end padding: it is 16dp when true and 0dp otherwise,
        // while the start padding is 16dp in both cases.
        Row(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 12.dp,
                end = if (withStartPadding) 16.dp else 0.dp,
                bottom = 12.dp,
            ),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the column all the width left after the 64dp image and the 12dp
            // gap, so long text is ellipsized instead of pushing the image out.
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f),
            ) {
                // A null deadline emits no Text, and spacedBy then adds no 4dp gap for it, so the
                // title moves to the top of the column.
                customizeArea.deadline?.let {
                    Text(
                        text = it,
                        color = LocalColors.current.deadlineText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = LocalTypography.current.captionM,
                    )
                }
                Text(
                    text = customizeArea.text,
                    color = LocalColors.current.titleText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = LocalTypography.current.headingXS,
                )
                Text(
                    text = customizeArea.serviceInfo,
                    color = LocalColors.current.serviceInfoText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalTypography.current.captionM,
                )
            }
            // clip comes before border, so the rectangular 1dp border is drawn inside the rounded
            // clip and its corners follow the rounded shape.
            val imageModifier = Modifier
                .size(size = 64.dp)
                .clip(LocalShapes.current.roundedCornerXS)
                .border(
                    width = 1.dp,
                    color = LocalColors.current.cardBorder,
                    shape = RectangleShape,
                )
            ImageLoader.loadImage(
                modifier = imageModifier,
                url = customizeArea.onePointImageUrl,
                contentScale = ContentScale.Crop,
            )
        }
    }
}
