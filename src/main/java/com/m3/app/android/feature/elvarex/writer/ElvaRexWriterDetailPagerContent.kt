package com.m3.app.android.feature.elvarex.writer

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId

public class ElvaRexWriterDetailPagerContent public constructor(
    public val state: ElvaRexWriterDetailViewModel.State,
    public val onItemSelected: (HasDetailUrl) -> Unit,
    public val onArticleClick: (ElvaRexArticleId) -> Unit,
    public val onError: (AppException) -> Unit
) : (PagerScope, Int, Composer, Int) -> Unit {
    public override fun invoke(
        pagerScope: PagerScope,
        page: Int,
        composer: Composer,
        changed: Int
    ) {
        // only the current page shows the writer profile
        if (state.currentPage == page) {
            // Assumes page is within writerIdList, and an index past its end throws.
            ElvaRexWriterProfile(state.writerIdList.get(page).value, onItemSelected, onArticleClick, onError, null)
        }
    }
}
