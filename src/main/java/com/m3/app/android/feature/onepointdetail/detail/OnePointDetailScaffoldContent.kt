/*
 * Wraps the detail screen as scaffold content. renderContent applies the scaffold's padding to a
 * column and places a full-width OnePointDetailDetailScreen inside it, passing on the stored state
 * and the three callbacks unchanged. The instance holds a fixed state in a val, so showing a
 * changed state takes a new instance.
 */
package com.m3.app.android.feature.onepointdetail.detail

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import wa.LazyItemContent

class OnePointDetailScaffoldContent(
    val state: OnePointDetailDetailViewModel.State,
    val onCustomizeAreaClick: (HasDetailUrl) -> Unit,
    val onViewClick: (View) -> Unit,
    val onErrorHandler: (AppException) -> Unit,
) : LazyItemContent {
    @Composable
    override fun renderContent(paddingValues: PaddingValues) {
        // The padding is applied to the column, so the modifier given to the screen only sets its
        // width.
        Column(
            modifier = Modifier.padding(paddingValues),
        ) {
            OnePointDetailDetailScreen(
                state = state,
                modifier = Modifier.fillMaxWidth(),
                onCustomizeAreaClick = onCustomizeAreaClick,
                onViewClick = onViewClick,
                onErrorHandler = onErrorHandler
            )
        }
    }
}
