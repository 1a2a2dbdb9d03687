package com.m3.app.android.feature.cytevan.top.topcategory

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.user.User
import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel
import app.cytevan.CyteVanTopCategory

/**
 * Renders the point club top screen as a fixed two-row list that shares one dispatch callback.
 */
@Composable
fun TopCategoryList(
    topCategory: CyteVanTopCategory,
    user: User?,
    dispatch: (CyteVanTopViewModel.UiEvent) -> Unit,
    lazyListState: LazyListState
) {
    // Row order is fixed: the user card first, then the header action button.
    LazyColumn(
        state = lazyListState,
        content = {
            item(content = CyteVanTopUserItem(user, topCategory, dispatch))
            item(content = CyteVanTopHeaderItem(dispatch))
        }
    )
}
