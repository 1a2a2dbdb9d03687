/*
 * Renders one row of the top list by choosing a composable for each ChikenTopItem variant and
 * passing it the item's payload plus a handler object built from the matching callback and the
 * item. Every variant ends with the same thin divider.
 */
package com.m3.app.android.feature.chiken.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.article.view.InHouseBanner
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.domain.chiken.model.ChikenListItem
import com.m3.app.android.domain.customizearea.InHouseBanner as CustomizeAreaInHouseBanner

@Composable
internal fun LazyItemScope.ChikenTopListItem(
    item: ChikenTopItem,
    onAppearInHouseBanner: (CustomizeAreaInHouseBanner) -> Unit,
    onClickInHouseBanner: (CustomizeAreaInHouseBanner) -> Unit,
    onClickListItem: (ChikenListItem) -> Unit,
    onAppearKey: MutableIntState
) {
    when (item) {
        is ChikenTopItem.InHouseBanner -> {
            InHouseBanner(
                item.inHouseBanner,
                InHouseBannerClickHandler(onClickInHouseBanner, item),
                Modifier
                    .onAppear(onAppearKey.intValue, InHouseBannerSelectHandler(onAppearInHouseBanner, item))
            )
        }

        is ChikenTopItem.Enquete -> {
            ChikenItem(
                item.item,
                EnqueteClickHandler(onClickListItem, item)
            )
        }

        is ChikenTopItem.TeikeiKigyouClinicalResearch -> {
            ChikenCompactCard(
                item.item,
                ClinicalResearchClickHandler(onClickListItem, item)
            )
        }

        is ChikenTopItem.TeikeiKigyouClinicalTrial -> {
            ChikenDetailCard(
                item.item,
                ClinicalTrialClickHandler(onClickListItem, item)
            )
        }
    }
    // Sits after the when block rather than inside a branch, so all four variants, banners
    // included, get a 0.5 dp separator below them.
    Divider(thickness = 0.5.dp)
}
