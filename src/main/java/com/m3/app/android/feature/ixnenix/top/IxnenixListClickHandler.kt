/*
 * Turns a tap on a top-screen list row into a view model action plus tap logging, with kind
 * choosing between a topic item and an in-house banner. For a topic, everything depends on a
 * selected category: onClickListItem is launched in the view model scope, and an EOP Tap is sent
 * on that category's screen with a content id built from the item id. For a banner, the click
 * coroutine and the customize-area click log always run, and the EOP Tap with "customize_area"
 * runs only when a category is selected. Launched calls are not awaited, so the logging does not
 * wait for them.
 */
package com.m3.app.android.feature.ixnenix.top

import androidx.lifecycle.viewModelScope
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.NavigationScreenMapper
import com.m3.app.shared.feature.eop.sendSimple
import category.EopCategory
import eopmodel.EopContentId
import kotlinx.coroutines.launch
import app.ixnenix.toCategory

internal class IxnenixListClickHandler(
    private val fragment: IxnenixTopFragment,
    private val listItem: IxnenixTopViewModel.State.ListItem,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kind 0 expects a IxnenixItem and any other kind expects an InHouseBannerItem; a
        // mismatched item throws ClassCastException.
        when (kind) {
            0 -> {
                val item = (listItem as IxnenixTopViewModel.State.ListItem.IxnenixItem).item
                // With no category selected, a topic tap does nothing at all, not even the
                // onClickListItem call, unlike the banner branch.
                fragment.viewModel.selectedCategoryId
                    ?.let { categoryId ->
                        fragment.viewModel.viewModelScope.launch {
                            fragment.viewModel.onClickListItem(item)
                        }
                        // The category comes from the selected id, so the logged page and prefix
                        // follow the category shown at tap time.
                        val category = categoryId.toCategory()
                        // The content id gets the lifestyle prefix only for lifestyle categories;
                        // for example, item id 42 logs "ixnenix_lifestyle_42" under lifestyle and
                        // "ixnenix_42" under main or other.
                        val contentId = EopContentId(item.id)
                        fragment.viewModel.eopLogger.sendSimple(
                            service = EopService.Ixnenix,
                            action = EopAction.Tap,
                            page = NavigationScreenMapper.toScreen(category),
                            contents = when (category) {
                                is EopCategory.EopCategoryLifestyle -> {
                                    "ixnenix_lifestyle_${contentId.value}"
                                }

                                EopCategory.EopCategoryMain -> {
                                    "ixnenix_${contentId.value}"
                                }

                                is EopCategory.EopCategoryOther -> {
                                    "ixnenix_${contentId.value}"
                                }
                            },
                        )
                    }
            }

            else -> {
                val inHouseBanner = (listItem as IxnenixTopViewModel.State.ListItem.InHouseBannerItem).inHouseBanner
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.onClickInHouseBanner(inHouseBanner)
                }
                // The banner click is logged whether or not a category is selected; only the EOP
                // event below needs one.
                fragment.viewModel.customizeAreaEventLogger.logClick(inHouseBanner)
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
            }
        }
    }
}
