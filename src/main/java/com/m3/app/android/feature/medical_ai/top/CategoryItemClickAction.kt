/*
 * Handles a tap on a category by selecting that category in the view model and logging a tap event
 * whose label includes the category id.
 */
package com.m3.app.android.feature.medical_ai.top

import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.feature.medical_ai.top.ElraVelTopViewModel.State

/*
 * カテゴリ選択時の処理
 */
internal class CategoryItemClickAction(
    private val fragment: ElraVelTopFragment,
    private val item: State.CategoryControllerItem
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.selectCategory(item.id)
        // For example, an id value of 3 gives the label controller_3.
        viewModel.settingsStore.logEvent(EopEvent.TAP, EOP_BASE_CATEGORY_ID, "controller_${item.id.value}")
    }

    companion object {
        private const val EOP_BASE_CATEGORY_ID: String = "m3comapp_28_0"
    }
}
