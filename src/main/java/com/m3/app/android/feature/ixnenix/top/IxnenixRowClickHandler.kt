package com.m3.app.android.feature.ixnenix.top

import androidx.lifecycle.viewModelScope
import com.m3.app.android.feature.chiken.top.withPrefix
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import kotlinx.coroutines.launch
import app.ixnenix.IxnenixCategoryMapper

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
                fragment.model.viewModelScope.launch {
                    fragment.model.onClickCustomizeArea(customizeArea)
                }
                fragment.model.customizeAreaEventLogger.logClick(customizeArea)
                fragment.model.selectedCategoryId?.let { categoryId ->
                    fragment.model.eopLogger.sendSimple(
                        service = EopService.Ixnenix,
                        action = EopAction.Tap,
                        screen = EopLogger.toScreen(
                            category = IxnenixCategoryMapper.toCategory(categoryId),
                        ),
                        contentId = "customize_area",
                    )
                }
                // handleClick runs after both log calls, so the click is recorded before the
                // action creator acts on it.
                fragment.model.customizeAreaActionCreator.handleClick(customizeArea)
            }

            else -> {
                val item = (event as IxnenixTopViewModel.State.CategoryControllerItem)
                // The category tap is logged even when a category is selected; its content id is
                // the category key with the "controller_ixnenix_" prefix.
                fragment.model.selectCategory(item.id)
                val category = IxnenixCategoryMapper.toCategory(item.id)
                val screen = EopLogger.toScreen(category)
                fragment.model.eopLogger.sendSimple(
                    service = EopService.Ixnenix,
                    action = EopAction.Tap,
                    screen = screen,
                    contentId = category.key().withPrefix("controller_ixnenix_"),
                )
            }
        }
    }
}
