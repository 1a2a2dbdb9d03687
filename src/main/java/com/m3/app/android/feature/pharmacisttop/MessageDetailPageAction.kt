/*
 * Supplies a Compose content lambda that wraps PharmacistTopScreen in AppTheme. It feeds the
 * screen the fragment's viewModel, plus a TopEventHandler and a SearchLambdaWrapper built from the
 * fragment and binding.
 */
package com.m3.app.android.feature.pharmacisttop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.binding.ComposeCoordinatorBinding
import app.theme.AppTheme
import com.m3.app.android.feature.m2plus.search.SearchLambdaWrapper
import com.m3.app.android.feature.pharmacistcommunity.top.TopEventHandler

class MessageDetailPageAction(
    val fragment: PharmacistTopFragment,
    val binding: ComposeCoordinatorBinding,
) {
    val content: @Composable () -> Unit = {
        AppTheme {
            // Keyed on fragment, remember keeps one handler across recompositions and rebuilds it
            // only when a different fragment instance is passed.
            val topEventHandler = remember(fragment) {
                TopEventHandler(1, fragment)
            }
            // Keyed on both fragment and binding, so changing either one creates a new wrapper.
            val messagePagerLambdaWrapper = remember(fragment, binding) {
                SearchLambdaWrapper(fragment, 22, binding)
            }
            PharmacistTopScreen(
                topEventHandler,
                messagePagerLambdaWrapper,
                fragment.viewModel,
            )
        }
    }
}
