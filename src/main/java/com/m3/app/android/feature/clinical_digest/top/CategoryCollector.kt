/*
 * Turns each emitted list of category controller entries into CategoryGroupieItem rows and sets
 * them on the category section. Each row's click first selects that category in the view model,
 * then sends a tap event whose component name is the fixed prefix followed by a value serialized
 * from the category id.
 */
package com.m3.app.android.feature.clinical_digest.top

import analytics.EopPage
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendEop
import groupieitem.CategoryGroupieItem
import kotlinx.coroutines.flow.FlowCollector
import section.CommentScrollHelper

internal class CategoryCollector(
    private val categoryListSection: CommentScrollHelper,
    private val fragment: BraviRoTopFragment,
) : FlowCollector<List<@JvmSuppressWildcards BraviRoTopViewModel.UiState.CategoryControllerItem>> {
    override suspend fun emit(value: List<BraviRoTopViewModel.UiState.CategoryControllerItem>) {
        // Every emission rebuilds all the rows, so the selected highlight always comes from
        // isSelected in the newest state.
        val categoryListItems = value.map { item ->
            CategoryGroupieItem(
                id = item.id,
                title = item.title,
                isSelected = item.isSelected,
                background = R.drawable.category_background,
                onClick = {
                    fragment.viewModel.apply {
                        selectCategory(item.id)
                        braviRoEopLogger.sendEop(
                            EopService.BraviRo,
                            EopAction.Tap,
                            EopPage.BraviRoTop,
                            "controller_clinical_digest_" + item.id.braviRoCategoryEventComponent().serialize(),
                        )
                    }
                },
            )
        }
        categoryListSection.setItems(categoryListItems)
    }
}
