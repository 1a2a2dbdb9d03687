/*
 * Places the message pager inside a Column padded by innerPadding, so the content starts below the
 * space the caller reserved; state and the three callbacks pass through unchanged.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.customizearea.HasDetailUrl

@Composable
fun MessageDetailBodyContent(
    state: ObrivioMessageDetailContract.ObrivioMessageDetailState,
    onAction: (HasDetailUrl) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    onError: (Throwable) -> Unit,
    innerPadding: PaddingValues,
) {
    Column(modifier = Modifier.padding(innerPadding)) {
        // fillMaxSize lets the pager take all the space left inside the padding.
        ObrivioDetailPager(
            state,
            Modifier.fillMaxSize(),
            onAction,
            onFullScreenVideoViewUpdated,
            onError
        )
    }
}
