/*
 * Draws one customize-area entry as a tappable column: a banner image on top and, when the area
 * has service info, a one-line row that pairs a badge label with that text. The onAppear and
 * onClick callbacks carry appearance and taps back to the caller. The composable keeps no state of
 * its own.
 */
package app.compose.content

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.appear.appear
import app.theme2.AppTheme
import app.article.view.ImageLoader
import com.m3.app.android.R
import com.m3.app.android.domain.customizearea.CustomizeArea

@Composable
fun render(
    customizeArea: CustomizeArea,
    onAppear: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole column, banner and info row alike, is the tap target. onAppear is handed to the
    // appear modifier, which decides when to call it.
    Column(
        modifier = Modifier
            .appear(onAppear = onAppear)
            .clickable { onClick() },
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Width fills the parent and height follows the 300:56 ratio, so 300 dp wide gives 56 dp
        // tall. FillHeight scales the image to that height with its aspect ratio kept, so its
        // drawn width may differ from the box.
        ImageLoader.loadImage(
            imageUrl = customizeArea.onePointImageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(300f / 56f),
            contentScale = ContentScale.FillHeight
        )
        // An empty serviceInfo string drops the whole row, leaving only the banner.
        if (customizeArea.serviceInfo.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .then(Modifier
                        .padding(start = 5.dp, end = 5.dp, top = 3.dp, bottom = 3.dp)
                        .fillMaxWidth()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The badge uses white text on the badge colour with 5 dp rounded corners.
                // background comes before padding in the chain, so the colour also covers the 3 dp
                // and 1 dp inset.
                Text(
                    text = stringResource(id = R.string.customizeAreaTitle),
                    color = Color.White,
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier
                        .background(
                            color = AppTheme.ColorTokens.badgeBackground,
                            shape = RoundedCornerShape(5.0.dp)
                        )
                        .padding(horizontal = 3.dp, vertical = 1.dp)
                )
                Spacer(Modifier.width(5.dp))
                // weight(1f) gives the service text all the width left after the badge and spacer.
                // The text is right-aligned there and cut to one line with an ellipsis, so it
                // never squeezes the badge.
                Text(
                    text = customizeArea.serviceInfo,
                    color = AppTheme.ColorTokens.badgeBackground,
                    fontSize = 12.sp,
                    textAlign = TextAlign.End,
                    lineHeight = 1.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}
