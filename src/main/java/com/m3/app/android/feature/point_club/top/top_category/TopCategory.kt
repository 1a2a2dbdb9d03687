/*
 * Builds the scrolling content of the point club top category screen from a TopCategoryData
 * snapshot: a status item, a point status item, an action-point section, a pickup-prize section
 * and a button that shows all prizes. Every click becomes a CyteVanTopViewModel event passed to
 * dispatch, so this code holds no state. A null list means its data is still loading: the section
 * header is shown with placeholders. An empty list drops the section entirely.
 */
package com.m3.app.android.feature.point_club.top.top_category

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.user.User
import com.m3.app.android.feature.point_club.R
import com.m3.app.android.feature.point_club.top.CyteVanTopViewModel
import com.m3.app.android.feature.point_club.top.common.prizeList
import com.m3.app.android.feature.point_club.top.common.prizeListHeader
import com.m3.app.android.feature.point_club.top.common.prizeListMoreButton
import cytevan.TopCategoryData

/**
 * The caller owns the scroll state, so it keeps and can read the list position.
 */
@Composable
fun TopCategory(
    topCategory: TopCategoryData,
    user: User?,
    dispatch: (CyteVanTopViewModel.Event) -> Unit,
    lazyListState: LazyListState,
) {
    LazyColumn(state = lazyListState) {
        item(key = "statusUpActionPointStatus") {
            Spacer(Modifier.height(10.dp))
            // With no user, the title is null; otherwise the name is formatted as last name then
            // first name.
            val statusText = user?.let {
                stringResource(R.string.point_club_status_header, it.lastName, it.firstName)
            }
            StatusItem(
                title = statusText,
                statusUpAction = topCategory.statusUpActionPointStatus,
                onClickAction = { dispatch(CyteVanTopViewModel.Event.ClickAccumulateStatus) },
                modifier = Modifier
                    .padding(start = 16.dp)
            )
        }
        item(key = "m3PointStatus") {
            Spacer(Modifier.height(10.dp))
            M3PointStatusItem(
                m3PointStatus = topCategory.m3PointStatus,
                actionPoint = topCategory.actionPoint,
                onClickPointsHistory = { dispatch(CyteVanTopViewModel.Event.ClickPoint) },
                onClickActionPointTopMemberRegister = { dispatch(CyteVanTopViewModel.Event.ClickAction) },
                modifier = Modifier.padding(start = 16.dp)
            )
        }
        // Inside this block, this is the nullable action list, checked for both loading (null) and
        // empty.
        with(topCategory.accumulateActionItems) {
            // The header is shown while loading (null) and when there are items.
            if (this == null || isNotEmpty()) {
                item(key = "accumulateActionPointHeader") {
                    FirstCategoryHeader()
                }
            }
            if (this != null) {
                items(
                    count = size,
                    key = { "accumulateActionPointItem:${this@with[it].id}" }
                ) {
                    // apply makes the item the receiver, so this in onClick is the clicked item
                    // sent in the event.
                    this@with[it].apply {
                        AccumulateActionPointItem(
                            item = this,
                            onClick = {
                                dispatch(CyteVanTopViewModel.Event.ClickAccumulateActionPointItem(this))
                            },
                        )
                    }
                    Divider(thickness = 0.5.dp)
                }
            } else {
                items(
                    count = 2,
                    key = { "accumulateActionPointItem:placeholder:$it" },
                ) {
                    ActionPointPlaceHolder()
                }
            }
        }

        with(topCategory.pickupPrizes) {
            if (this == null || isNotEmpty()) {
                item(key = "pickupPrizesHeader") {
                    SecondCategoryHeader()
                }
            }
            if (this != null) {
                prizeList(
                    this@with,
                    // Each row key is built from the ids of the prizes in that row.
                    { chunked -> "pickupPrizes:${chunked.joinToString(",") { it.id.toString() }}" },
                    { dispatch(CyteVanTopViewModel.Event.ClickPickupPrize(it)) }
                )
            } else {
                // While prizes load, only prizeListHeader is called, with a fixed placeholder key.
                prizeListHeader("pickupPrizes:placeholder")
            }
        }
        // The show-all button is added whether the prizes are loading, empty or present.
        item(key = "pickupPrizesToPrizeList") {
            Spacer(Modifier.height(16.dp))
            prizeListMoreButton(
                modifier = Modifier.padding(start = 16.dp),
                text = stringResource(R.string.pg_top_show_all_prizes),
                onClick = { dispatch(CyteVanTopViewModel.Event.ClickToPrize) }
            )
            Spacer(Modifier.height(16.dp))
        }
    }
}
