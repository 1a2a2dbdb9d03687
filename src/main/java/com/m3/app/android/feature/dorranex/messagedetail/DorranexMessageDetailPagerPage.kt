package com.m3.app.android.feature.dorranex.messagedetail

import android.view.View
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract.DorranexMessageDetailState
import content.PagerPageContent

/**
 * Pager page that composes a message only for the page equal to state.currentPage; other pages
 * stay empty until selected.
 */
class DorranexMessageDetailPagerPage(
    private val state: DorranexMessageDetailState,
    private val webContent: () -> UrlLoadingHandler,
    private val onCustomizeAreaClick: (HasDetailUrl) -> Unit,
    private val onProfileClick: (DorranexListItem.MrProfile) -> Unit,
    private val onViewClick: (View) -> Unit,
    private val onError: (AppException) -> Unit,
) : PagerPageContent {
    // コンポーザブルメソッド
    @Composable
    override fun PagerScope.pagerPage(page: Int) {
        // 現在表示されているページだけMrkunMessageをレイアウトする
        if (state.currentPage == page) {
            // Only the current page is indexed, so currentPage must lie within parameters or this
            // throws.
            val parameter: DorranexMessageDetailParameter = state.parameters[page]
            // onLoaded is passed as null, so this page does not react when the message finishes
            // loading.
            DorranexMessage(
                contentParameter = parameter,
                projectPerformanceParameter = state.projectPerformanceParameter,
                tempCategoryId = state.categoryId,
                onCustomizeAreaClick = onCustomizeAreaClick,
                onProfileClick = onProfileClick,
                onViewClick = onViewClick,
                onError = onError,
                webContent = webContent,
                onLoaded = null,
            )
        }
    }
}
