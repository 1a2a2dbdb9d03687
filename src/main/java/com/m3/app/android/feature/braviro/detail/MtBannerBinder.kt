package com.m3.app.android.feature.braviro.detail

import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.util.AppearanceTracker
import app.databinding.ArticleLayoutBinding

/**
 * Loads a banner into the shared banner binding and registers it for appearance tracking, which
 * calls the view model when the banner appears.
 */
internal fun BraviRoDetailFragment.bindMtBanner(
    articleBinding: ArticleLayoutBinding,
    mtBanner: MtBanner?,
) {
    // Cleared first so a banner from an earlier bind stops being tracked, and a null banner leaves
    // nothing tracked.
    bannerVisibilityTracker.trackedViews.clear()
    bannerBinding.value.apply {
        loadBanner(mtBanner) { articleBinding.article.updateHeaderLayout() }
        if (mtBanner == null) return@apply
        bannerVisibilityTracker.trackedViews[mtBannerView] = AppearanceTracker.TrackedViewState(
            mtBannerView,
            { viewModel.onBannerAppear(mtBanner) },
            false,
        )
        // Posted so visibility is checked after the article view is laid out.
        articleBinding.article.post { bannerVisibilityTracker.notifyVisibleViews() }
    }
}
