/*
 * Renders a tappable banner card: a full-width image at a 190:90 ratio, then a row with an
 * optional type tag and right-aligned service text. Clickable comes before padding in the modifier
 * chain, so the 8dp bottom padding is also part of the tap target.
 */
package app.article.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.customizearea.MtBanner
import app.theme2.AppTheme

@Composable
fun MtBannerItem(
    mtBanner: MtBanner,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(bottom = 8.dp),
    ) {
        // aspectRatio(190f / 90f) fixes the height from the width; at 380dp wide the box is 180dp
        // tall. FillHeight scales the image so its height matches that box whatever its width.
        loadImage(
            url = mtBanner.onePointImageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(190f / 90f),
            contentScale = ContentScale.FillHeight,
        )
        // The row only lays out the tag and service text; the image above takes the full column
        // width.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(),
        ){
            // When bannerTypeText is null, no tag is drawn and the service text gets the whole
            // row.
            mtBanner.bannerTypeText?.let {
                // The first padding sits outside the background and gives an 8dp margin from the
                // row start. The second sits inside the background, so the colored tag extends 4dp
                // past the text on each side.
                Text(
                    text = it,
                    color = AppTheme.LocalColors.current.onPrimary,
                    style = AppTheme.LocalTypography.current.caption,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .background(
                            AppTheme.LocalColors.current.primary,
                            AppTheme.LocalShapes.current.small,
                        )
                        .padding(horizontal = 4.dp),
                )
            }

            // weight(1f) gives this text only the width left after the tag, so long service info
            // ellipsizes instead of pushing the tag out. TextAlign.End keeps it flush right.
            Text(
                text = mtBanner.serviceInfo,
                color = AppTheme.LocalColors.current.primary,
                style = AppTheme.LocalTypography.current.body,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.weight(1f)
            )
        }
    }

}
