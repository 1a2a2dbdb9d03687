package com.m3.app.android.feature.chiken.top

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import theme.AppTheme

@Composable
fun ChikenTopScreenContent(
    fragment: ChikenTopFragment,
    binding: ComposeCoordinatorBinding,
) {
    val context = LocalContext.current
    // Every piece of the chiken top content is drawn inside AppTheme, so the theme is in place
    // before the screen composes.
    AppTheme {
        ChikenTopScreen(
            viewModel = fragment.viewModelDelegate,
            navigateToCustomizeArea = { fragment.navigator.openCustomizeArea(context, it) },
            navigateToDetail = { fragment.navigationHelper.openWebUrl(context, it) },
            showError = { error, action -> fragment.showErrorSnackbar(binding.root, error, action) },
        )
    }
}
