/*
 * Renders one row of a lazy list by index: it takes the ElraVelListItem at that position and draws
 * an article, a customize area or an in-house banner, then a thin divider. Click and appear
 * callbacks are wrapped in small action objects, each remembered per callback and item. Both
 * appear modifiers use the shared onAppearKey state as their key; onAppearKeyEffect is the code
 * that writes such a state.
 */
package com.m3.app.android.feature.medical_ai.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.medical_ai.model.ElraVel
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.component.InHouseBanner
import helper.HashHelper

/**
 * Holds the item list and callbacks so the row composable can be passed around as an object;
 * onAppearKey is only read here, never written.
 */
class ElraVelItemContent(
    private val items: List<ElraVelListItem>,
    private val onClickListItem: (ElraVel) -> Unit,
    private val onAppearCustomizeArea: (CustomizeArea) -> Unit,
    private val onClickCustomizeArea: (CustomizeArea) -> Unit,
    private val onAppearInHouseBanner: (InHouseBanner) -> Unit,
    private val onClickInHouseBanner: (InHouseBanner) -> Unit,
    private val onAppearKey: MutableIntState
) {
    /**
     * The scope argument is not used; the row is chosen from index alone.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or the list lookup throws IndexOutOfBoundsException.
        val listItem = this.items[index]
        when (listItem) {
            is ElraVelListItem.ElraVelItem -> {
                ElraVelArticle(
                    item = listItem.elraVel,
                    onClick = remember(this.onClickListItem, listItem) {
                        // remember keyed on the callback and the item keeps the same action
                        // instance across recompositions and builds a new one only when either key
                        // changes.
                        OnClickListItemAction(this.onClickListItem, listItem)
                    })
            }

            is ElraVelListItem.CustomizeAreaItem -> {
                // Reading onAppearKey.value during composition makes this row recompose when the
                // key changes, so HashHelper.onAppear then gets a different key1.
                CustomizeArea(
                    customizeArea = listItem.customizeArea,
                    onClick = remember(this.onClickCustomizeArea, listItem) {
                        OnClickCustomizeAreaAction(this.onClickCustomizeArea, listItem)
                    },
                    modifier = HashHelper.onAppear(
                        modifier = Modifier,
                        key1 = this.onAppearKey.value,
                        block = remember(this.onAppearCustomizeArea, listItem) {
                            OnAppearCustomizeAreaAction(this.onAppearCustomizeArea, listItem)
                        })
                )
            }

            is ElraVelListItem.InHouseBannerItem -> {
                // Uses the same remember and appear-key pattern as the customize area branch.
                InHouseBanner(
                    inHouseBanner = listItem.inHouseBanner,
                    onClick = remember(this.onClickInHouseBanner, listItem) {
                        OnClickInHouseBannerAction(this.onClickInHouseBanner, listItem)
                    },
                    modifier = HashHelper.onAppear(
                        modifier = Modifier,
                        key1 = this.onAppearKey.value,
                        block = remember(this.onAppearInHouseBanner, listItem) {
                            OnAppearInHouseBannerAction(this.onAppearInHouseBanner, listItem)
                        })
                )
            }

            else -> {}
        }
        // Drawn after every item, including types that fall into the empty else branch, so those
        // rows show only a 0.5 dp divider.
        Divider(thickness = 0.5.dp)
    }
}
