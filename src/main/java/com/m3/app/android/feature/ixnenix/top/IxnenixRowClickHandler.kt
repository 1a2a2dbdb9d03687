package com.m3.app.android.feature.ixnenix.top

import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey
import androidx.lifecycle.viewModelScope
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.coroutines.launch

internal class IxnenixRowClickHandler(
    private val fragment: IxnenixTopFragment,
    private val event: Any,
    private val kind: Int,
) : () -> Unit {
    /**
     * Kind 0 expects a CustomizeAreaItem and any other kind expects a CategoryControllerItem;
     * event is typed Any, so the cast is the only check.
     */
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
                        page = TrackingKey.IxnenixTop,
                        contents = "customize_area",
                    )
                }
                // handleClick runs after both log calls, so the click is recorded before the
                // action creator acts on it.
                fragment.viewModel.customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(customizeArea)
            }

            else -> {
                val item = (event as IxnenixTopViewModel.State.CategoryControllerItem)
                // The category tap is logged even when a category is selected; its content id is
                // the category key with the "controller_ixnenix_" prefix.
                fragment.viewModel.selectCategory(item.id)
                fragment.viewModel.eopLogger.sendSimple(
                    service = EopService.Ixnenix,
                    action = EopAction.Tap,
                    page = TrackingKey.IxnenixTop,
                    contents = "controller_ixnenix_${item.id.value}",
                )
            }
        }
    }
}
