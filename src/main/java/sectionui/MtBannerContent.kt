package sectionui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.feature.topcommon.component.section.MtBannerSection
import com.m3.app.android.feature.topcommon.section.MtBannerEvent

/**
 * The top screen's MT banner: reports [MtBannerEvent.Changed] when another banner takes the slot,
 * and passes the tapped banner on as the action to open.
 */
@Composable
fun MtBannerContent(
    mtBanner: MtBanner,
    onEvent: (MtBannerEvent) -> Unit,
    onAction: (MtBanner) -> Unit,
) {
    val shown = remember { arrayOf(mtBanner) }
    if (shown[0] != mtBanner) {
        SideEffect {
            shown[0] = mtBanner
            onEvent(MtBannerEvent.Changed)
        }
    }
    MtBannerSection(
        mtBanner = mtBanner,
        onAppearItem = {},
        onClickItem = onAction,
    )
}
