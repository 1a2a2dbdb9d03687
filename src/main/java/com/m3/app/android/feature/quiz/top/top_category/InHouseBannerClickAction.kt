/*
 * Zero-argument click callback bound to one in-house banner; invoking it dispatches
 * InHouseBannerClicked carrying that banner to the supplied dispatch function.
 */
package com.m3.app.android.feature.quiz.top.top_category

import com.m3.app.android.domain.customizearea.InHouseBanner

internal class InHouseBannerClickAction(
    private val dispatch: (TopCategoryViewModel.Action) -> Unit,
    private val inHouseBanner: InHouseBanner,
) : () -> Unit {
    override fun invoke() {
        dispatch(TopCategoryViewModel.Action.InHouseBannerClicked(inHouseBanner))
    }
}
