/*
 * Zero-argument click callback for one recommended disease item; invoking it dispatches
 * RecommendedDiseaseClicked with only the item's quizId, not the whole item.
 */
package com.m3.app.android.feature.quiz.top.top_category

import recommend.RecommendedDiseaseItem

internal class RecommendedDiseaseClickAction(
    private val dispatch: (TopCategoryViewModel.Action) -> Unit,
    private val item: RecommendedDiseaseItem,
) : () -> Unit {
    override fun invoke() {
        dispatch(TopCategoryViewModel.Action.RecommendedDiseaseClicked(item.quizId))
    }
}
