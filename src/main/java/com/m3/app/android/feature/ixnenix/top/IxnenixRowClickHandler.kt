/*
 * Handles taps on a customize-area row (kind 0) or a category controller (any other kind). The
 * untyped event is cast to the type its kind expects, so a mismatched pair throws
 * ClassCastException. A customize-area tap launches onClickCustomizeArea, logs the click, and
 * sends an EOP Tap with "customize_area" when a category is selected. It then asks
 * customizeAreaActionCreator to replace customize areas if needed. A category tap selects that
 * category and logs it.
 */
package com.m3.app.android.feature.ixnenix.top

import androidx.lifecycle.viewModelScope
import com.m3.app.android.feature.chiken.top.withPrefix
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.NavigationScreenMapper
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.launch
import app.ixnenix.toCategory

internal class IxnenixRowClickHandler(
    private val fragment: IxnenixTopFragment,
    private val event: Any,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val customizeArea = (event as IxnenixTopViewModel.State.ListItem.CustomizeAreaItem).customizeArea
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.onClickCustomizeArea(customizeArea)
                }
                fragment.viewModel.customizeAreaEventLogger.logClick(customizeArea)
                fragment.viewModel.selectedCategoryId?.let { categoryId ->
                    fragment.viewModel.eopLogger.sendSimple(
                        service = EopService.Ixnenix,
                        action = EopAction.Tap,
                        page = NavigationScreenMapper.toScreen(
                            code = categoryId.toCategory(),
                        ),
                        contents = "customize_area",
                    )
                }
                // Runs after the click has been launched and logged for this customizeArea.
                fragment.viewModel.customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(customizeArea)
            }

            else -> {
                val item = (event as IxnenixTopViewModel.State.CategoryControllerItem)
                // The category tap is logged even when a category is selected; its content id is
                // the category key with the "controller_ixnenix_" prefix.
                fragment.viewModel.selectCategory(item.id)
                // The page comes from the tapped item's id, not from selectedCategoryId, so it
                // names the newly chosen category.
                val category = item.id.toCategory()
                val screen = NavigationScreenMapper.toScreen(category)
                fragment.viewModel.eopLogger.sendSimple(
                    service = EopService.Ixnenix,
                    action = EopAction.Tap,
                    page = screen,
                    contents = category.key().withPrefix("controller_ixnenix_"),
                )
            }
        }
    }
}
