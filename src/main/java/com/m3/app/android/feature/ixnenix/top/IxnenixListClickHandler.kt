package com.m3.app.android.feature.ixnenix.top

import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey
import androidx.lifecycle.viewModelScope
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.coroutines.launch

internal class IxnenixListClickHandler(
    private val fragment: IxnenixTopFragment,
    private val event: IxnenixTopViewModel.State.ListItem,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kind 0 expects a IxnenixItem and any other kind expects an InHouseBannerItem; a
        // mismatched event throws ClassCastException.
        when (kind) {
            0 -> {
                val item = (event as IxnenixTopViewModel.State.ListItem.IxnenixItem).item
                // The click is forwarded only when a category is selected, so with no selection
                // the tap does nothing, not even the view-model call.
                fragment.viewModel.selectedCategoryId
                    ?.let { categoryId ->
                        fragment.viewModel.viewModelScope.launch {
                            fragment.viewModel.onClickListItem(item)
                        }
                        // The content id gets the lifestyle prefix only for lifestyle categories;
                        // for example, item id 42 logs "ixnenix_lifestyle_42" under lifestyle and
                        // "ixnenix_42" under main or other.
                        fragment.viewModel.eopLogger.sendSimple(
                            service = EopService.Ixnenix,
                            action = EopAction.Tap,
                            page = TrackingKey.IxnenixTop,
                            contents = if (categoryId == IxnenixCategoryId.Lifestyle) {
                                "ixnenix_lifestyle_${item.id.value}"
                            } else {
                                "ixnenix_${item.id.value}"
                            },
                        )
                    }
            }

            else -> {
                val inHouseBanner = (event as IxnenixTopViewModel.State.ListItem.InHouseBannerItem).inHouseBanner
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.onClickInHouseBanner(inHouseBanner)
                }
                // Banner clicks log through customizeAreaEventLogger whether or not a category is
                // selected; only the tap event depends on the selection.
                fragment.viewModel.customizeAreaEventLogger.logClick(inHouseBanner)
                fragment.viewModel.selectedCategoryId?.let { categoryId ->
                    fragment.viewModel.eopLogger.sendSimple(
                        service = EopService.Ixnenix,
                        action = EopAction.Tap,
                        page = TrackingKey.IxnenixTop,
                        contents = "customize_area",
                    )
                }
            }
        }
    }
}
