/*
 * Handles a tap on a category chip by selecting that category in the view model, then sends a TAP
 * event whose controller label is derived from the category id.
 */
package com.m3.app.android.feature.members_media.top

import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId

class CategoryClickAction(
    private val fragment: ElvaRexTopFragment,
    private val category: ElvaRexTopViewModel.State.Category,
) : () -> Unit {

    override fun invoke() {
        with(fragment.viewModel) {
            val categoryId = category.categoryId
            selectCategory(categoryId)
            // Three ids map to fixed labels, and any other id is interpolated through its string
            // form; for example, Latest gives controller_elvarex_new.
            val controller = when (categoryId) {
                ElvaRexCategoryId.Latest -> "controller_elvarex_new"
                ElvaRexCategoryId.Ranking -> "controller_elvarex_ranking"
                ElvaRexCategoryId.Writer -> "controller_elvarex_writer"
                else -> "controller_elvarex_$categoryId"
            }
            eopLogger.sendEvent(EopEvent.TAP, "m3comapp_23_0", controller)
        }
    }
}
