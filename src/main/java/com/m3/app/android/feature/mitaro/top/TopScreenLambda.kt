package com.m3.app.android.feature.mitaro.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.showErrorSnackbar

class TopScreenLambda(
    val fragment: MitaRoTopFragment,
    val binding: ComposeCoordinatorBinding,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        MitaRoTopScreen(
            navigateToCustomizeArea = { customizeArea ->
                fragment.deepLinkNavigator.openCustomizeArea(fragment.requireContext(), customizeArea)
            },
            navigateToDetail = { idList, initialIndex ->
                // The detail screen pages through the whole id list, starting at the tapped article.
                fragment.articleNavigator.openArticleDetail(
                    fragment.requireContext(),
                    idList,
                    initialIndex,
                    LauncherId.PHARMACIST_COLUMN,
                )
            },
            showError = { error, action ->
                // Errors are reported on the root view of this screen.
                fragment.showErrorSnackbar(binding.root, error, action)
            },
        )
    }
}
