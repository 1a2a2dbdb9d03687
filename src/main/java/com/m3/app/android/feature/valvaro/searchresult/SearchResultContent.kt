/*
 * Renders the body of the search result screen: a header row with the job count and two sort tags,
 * then the job position list, with a centered spinner over both while loading. content places
 * everything inside the PaddingValues it is given, reading only the State passed to the
 * constructor. Every user action here goes to the single onOrderChange callback, wrapped in a
 * SearchResultContract.Action: sort tag clicks, the list reaching its last item, job clicks,
 * banner clicks and condition changes.
 */
package com.m3.app.android.feature.valvaro.searchresult

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchResultOrder
import com.m3.app.android.feature.valvaro.R

internal class SearchResultContent(
    private val state: SearchResultContract.State,
    private val onOrderChange: (SearchResultContract.Action) -> Unit,
) {
    /**
     * Applies the given padding once on the outer Box, so the header, the list and the loading
     * overlay all sit inside the same insets.
     */
    @Composable
    fun content(padding: PaddingValues) {
        // Box draws its children in order, so the spinner Box added after the Column is drawn on
        // top of the header and the list.
        Box(
            modifier = Modifier.padding(padding),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The string resource is formatted with state.jobPositionCount as its
                    // argument.
                    Text(
                        text = stringResource(id = R.string.ph_job_list_search_count, state.jobPositionCount),
                        fontSize = 13.sp,
                        lineHeight = 19.sp,
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    // Each tag is selected by comparing state.order with its own value, so when
                    // the order is neither Recommend nor Latest, no tag shows as selected. The
                    // click lambda is remembered with onOrderChange as key, so the same instance
                    // is reused across recompositions until the callback itself changes.
                    SelectableTag(
                        text = orderName(ValvaRoSearchResultOrder.Recommend),
                        isSelected = state.order == ValvaRoSearchResultOrder.Recommend,
                        onClick = remember(onOrderChange) {
                            {
                                onOrderChange(
                                    SearchResultContract.Action.ClickOrder(ValvaRoSearchResultOrder.Recommend)
                                )
                            }
                        }
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    // Built the same way as the Recommend tag, but sends ClickOrder with Latest.
                    SelectableTag(
                        text = orderName(ValvaRoSearchResultOrder.Latest),
                        isSelected = state.order == ValvaRoSearchResultOrder.Latest,
                        onClick = remember(onOrderChange) {
                            {
                                onOrderChange(
                                    SearchResultContract.Action.ClickOrder(ValvaRoSearchResultOrder.Latest)
                                )
                            }
                        }
                    )
                }
                // Named arguments: the list takes several lambdas of the same type, and swapping two
                // of them would still compile but send the wrong action.
                JobPositionList(
                    isLoadingVisible = state.isLoadingVisible,
                    isAdditionalLoadingVisible = state.isAdditionalLoadingVisible,
                    jobPositions = state.jobPositions,
                    onAppearLastItem = remember(onOrderChange)  {
                        {
                            // Sent when the list reports that its last item appeared, through the
                            // same callback as the sort tags.
                            onOrderChange(SearchResultContract.Action.AppearLastItem)
                        }
                    },
                    onClick = remember(onOrderChange) {
                        { jobPosition ->
                            onOrderChange(SearchResultContract.Action.ClickJobPosition(jobPosition))
                        }
                    },
                    onClickBanner = remember(onOrderChange) {
                        {
                            onOrderChange(SearchResultContract.Action.ClickBanner)
                        }
                    },
                    onClickChangeCondition = remember(onOrderChange) {
                        {
                            onOrderChange(SearchResultContract.Action.ClickChangeCondition)
                        }
                    },
                    modifier = Modifier.weight(1f)
                )
            }
            // The overlay fills the whole padded area and centers a 64 dp spinner. It is shown
            // only while isLoadingVisible is set, the same flag also passed to JobPositionList.
            if (state.isLoadingVisible) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(64.dp),
                    )
                }
            }

        }
    }
}
