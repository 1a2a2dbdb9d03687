/*
 * Renders one row of the top screen's lazy list. It looks up the item at the given index in the
 * state it holds and picks a view by item kind. Banner and customize-area rows report impressions
 * through onAppear and clicks through dispatch. Community and thread rows share one row
 * composable, and thread clicks send ListRefresh with the thread id. The state is fixed at
 * construction, while onAppearKey is a State read during composition, so key changes recompose
 * rows without rebuilding this object.
 */
package com.m3.app.android.feature.pharmacist_community.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.component.InHouseBanner
import com.m3.app.android.feature.pharmacist_community.top.PharmacistCommunityTopViewModel.PharmacistCommunityTopState.UiListItem

internal class PharmacistCommunityItems(
    private val state: PharmacistCommunityTopViewModel.PharmacistCommunityTopState,
    private val dispatch: (PharmacistCommunityTopViewModel.PharmacistCommunityTopAction) -> Unit,
    private val onAppearKey: State<Int?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie in 0 until state.items.size, so the lazy list's item count has to
        // come from this same state or the lookup throws.
        val item = state.items[index]
        // The banner and customize-area branches read onAppearKey.value during composition. This
        // subscribes the row to that State, so a changed key recomposes it and passes the new id
        // to onAppear.
        when (item) {
            is UiListItem.InHouseBannerItem -> InHouseBanner(
                modifier = Modifier.onAppear(
                    id = onAppearKey.value,
                ) {
                    dispatch(PharmacistCommunityTopViewModel.PharmacistCommunityTopAction.InHouseBannerImpression(item.banner))
                },
                banner = item.banner,
                onClick = {
                    dispatch(PharmacistCommunityTopViewModel.PharmacistCommunityTopAction.InHouseBannerClick(item.banner))
                },
            )
            is UiListItem.CustomizeAreaItem -> CustomizeArea(
                modifier = Modifier.onAppear(
                    id = onAppearKey.value,
                ) {
                    dispatch(PharmacistCommunityTopViewModel.PharmacistCommunityTopAction.CustomizeAreaImpression(item.area))
                },
                area = item.area,
                onClick = {
                    dispatch(PharmacistCommunityTopViewModel.PharmacistCommunityTopAction.CustomizeAreaClick(item.area))
                },
            )
            is UiListItem.CommunityItem -> pharmacistCommunityItemRow(
                community = item.community,
                onclick = {
                    dispatch(PharmacistCommunityTopViewModel.PharmacistCommunityTopAction.PharmacistCommunityItemClick(item.community))
                },
            )
            is UiListItem.ThreadItem -> pharmacistCommunityItemRow(
                community = item.community,
                onclick = {
                    dispatch(
                        PharmacistCommunityTopViewModel.PharmacistCommunityTopAction.ListRefresh(
                            item.community,
                            item.threadId,
                        ),
                    )
                },
                threadId = item.threadId,
            )
        }
        // A half-dp divider is drawn after every kind of row, the last one included.
        Divider(thickness = 0.5.dp)
    }
}
