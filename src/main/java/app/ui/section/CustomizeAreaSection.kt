/*
 * Renders a customize area as a tappable card. The item composable wraps a CustomizeAreaHeader in
 * a ContentCard and Surface that report the area's appearance and clicks back to the caller. The
 * image composable loads the area's one-point image at a size set by the compact flag.
 */
package app.ui.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.appear.appear
import app.article.view.ImageLoader
import app.ui.components2.ContentCard
import com.m3.app.android.domain.customizearea.CustomizeArea
import androidx.compose.material.Surface

@Composable
fun CustomizeAreaItem(
    customizeArea: CustomizeArea,
    compact: Boolean = false,
    isFirst: Boolean = false,
    onAppearItem: (item: CustomizeArea) -> Unit,
    onClickItem: (item: CustomizeArea) -> Unit,
) {

    ContentCard {
        // Both modifier callbacks close over customizeArea, so the caller receives the exact item
        // without having to track an index.
        Surface(
            modifier = Modifier
                .appear(onAppear = { onAppearItem(customizeArea) })
                .clickable(onClick = { onClickItem(customizeArea) })
        ) {
            CustomizeAreaHeader(
                area = customizeArea,
                isFirst = isFirst,
                compact = compact
            )
        }
    }
}


@Composable
fun CustomizeAreaImage(customizeArea: CustomizeArea, compact: Boolean) {
    ImageLoader.loadImageFromUrl(
        url = customizeArea.onePointImageUrl.toString(),
        modifier = Modifier.size(if (compact) 96.dp else 80.dp),
        contentScale = ContentScale.Crop
    )
}
