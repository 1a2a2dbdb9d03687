package com.m3.app.android.feature.elvarex.writer

import androidx.compose.runtime.Composable
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId

public class ElvaRexWriterDetailPagerContent public constructor(
    public val state: ElvaRexWriterDetailViewModel.State,
    public val onItemSelected: (HasDetailUrl) -> Unit,
    public val onArticleClick: (ElvaRexArticleId) -> Unit,
    public val onError: (AppException) -> Unit
) {
    /**
     * Only the page the view model points at builds its profile, so a writer's profile loads once
     * its page is shown.
     */
    @Composable
    public operator fun invoke(page: Int) {
        if (state.currentPage == page) {
            ElvaRexWriterProfile(state.writerIdList.get(page).value, onItemSelected, onArticleClick, onError)
        }
    }
}
