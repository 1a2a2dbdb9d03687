/*
 * Shows one MtBanner inside a ContentCard with a transparent background, no elevation and no
 * border, and passes that banner to the caller's appear and click callbacks.
 */
package app.ui.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.appear.appear
import app.article.view.MtBannerItem
import app.ui.components2.ContentCard
import com.m3.app.android.domain.customizearea.MtBanner

@Composable
fun MtBannerSection(
    mtBanner: MtBanner,
    onAppearItem: (MtBanner) -> Unit,
    onClickItem: (MtBanner) -> Unit,
) {
    ContentCard(
        backgroundColor = Color.Transparent,
        elevation = 0.dp,
        border = false,
    ) {
        // The appear callback goes on the modifier handed to MtBannerItem, so it is attached to
        // the banner item itself rather than to the card.
        val modifier = Modifier
            .appear { onAppearItem(mtBanner) }
        MtBannerItem(
            item = mtBanner,
            onClick = { onClickItem(mtBanner) },
            modifier = modifier,
        )
    }
}
