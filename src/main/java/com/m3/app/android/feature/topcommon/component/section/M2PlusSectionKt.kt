/*
 * Shows one in-house banner's one-point image in a service container with no padding, and passes
 * the banner itself to the section's appear and click callbacks.
 */
package com.m3.app.android.feature.topcommon.component.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer

@Composable
public fun M2PlusBanner(inHouseBanner: InHouseBanner, onAppear: () -> Unit, onClick: () -> Unit) {
    // Padding comes first in the modifier chain, so the 2.5 dp margin sits outside the clickable
    // area.
    NetworkImage(inHouseBanner.onePointImageUrl, Modifier.padding(2.5.dp).onAppear(onAppear = onAppear).clickable(onClick = onClick))
}

@Composable
public fun M2PlusSection(inHouseBanner: InHouseBanner, onAppearItem: (InHouseBanner) -> Unit, onClickItem: (InHouseBanner) -> Unit) {
    ServiceContainer(hasPadding = false) {
        // The banner is captured in both lambdas so the section callbacks receive it.
        M2PlusBanner(
            inHouseBanner,
            onAppear = { onAppearItem(inHouseBanner) },
            onClick = { onClickItem(inHouseBanner) },
        )
    }
}
