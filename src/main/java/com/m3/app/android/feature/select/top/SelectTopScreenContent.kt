package com.m3.app.android.feature.select.top

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.showErrorSnackbar

/**
 * セレクトトップ画面の Composable 本体を表示するクラス。
 */
internal class SelectTopScreenContent(
    private val fragment: SelectTopFragment,
    private val binding: ComposeCoordinatorBinding,
) {
    @Composable
    operator fun invoke() {
        val context = LocalContext.current
        // The view model is the fragment's (the compose view's store owner), made by its Hilt
        // factory. Every callback reaches back through the fragment, so this content is valid only
        // while the fragment is attached.
        SelectTopScreen(
            viewModel = viewModel<SelectTopViewModel>(),
            navigateToCustomizeArea = { fragment.navigator.openCustomizeArea(context, it) },
            navigateToDetail = { fragment.navigationHost.openWebPage(context, it, LauncherId.NONE) },
            showError = { error, action -> fragment.showErrorSnackbar(binding.root, error, action) },
        )
    }
}
