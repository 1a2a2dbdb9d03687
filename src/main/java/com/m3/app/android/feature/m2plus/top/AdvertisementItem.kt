/*
 * Renders one in-house banner inside the lazy list and wires two callbacks to it: one goes to the
 * banner's click handler and one to an appearance handler on its modifier. Each handler is built
 * inside remember, keyed on its callback and the banner, so it is rebuilt only when either of them
 * changes.
 */
package com.m3.app.android.feature.m2plus.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.X_2
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.appear.appear
import app.article.view.InHouseBanner as InHouseBannerContent
import unnamed.DispatchAction
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.feature.career.top.CareerTopActionLambda

internal class AdvertisementItem(
    private val customizeArea: InHouseBanner,
    private val onAreaClick: (InHouseBanner) -> Unit,
    private val onAreaLongClick: (InHouseBanner) -> Unit,
    private val adScope: X_2,
) {
    @Composable
    fun Content() {
        InHouseBannerContent(
            customizeArea = customizeArea,
            onAreaClick = remember(onAreaClick, customizeArea) {
                CareerTopActionLambda(onAreaClick, customizeArea, 1)
            },
            modifier = Modifier.appear(
                key = adScope.value,
                onAppear = remember(onAreaLongClick, customizeArea) {
                    DispatchAction(onAreaLongClick, customizeArea, 3)
                },
            ),
        )
    }
}
