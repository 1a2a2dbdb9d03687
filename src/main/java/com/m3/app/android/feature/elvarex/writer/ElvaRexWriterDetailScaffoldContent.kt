/*
 * Fills the scaffold body with the writer pager, passing the state and the three callbacks through
 * unchanged.
 */
package com.m3.app.android.feature.elvarex.writer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId

public class ElvaRexWriterDetailScaffoldContent public constructor(
    public val state: ElvaRexWriterDetailViewModel.State,
    public val onItemSelected: (HasDetailUrl) -> Unit,
    public val onArticleClick: (ElvaRexArticleId) -> Unit,
    public val onError: (AppException) -> Unit
) {
    @Composable
    public operator fun invoke(innerPadding: PaddingValues) {
        // The scaffold's innerPadding is applied to the pager so its pages are not drawn under the
        // space the scaffold reserves for its bars.
        ElvaRexDetailPager(state, Modifier.padding(innerPadding), onItemSelected, onArticleClick, onError)
    }
}
