/*
 * Applies the app theme around TopScreenContent and passes along the fragment and binding it
 * received from M2PlusTopFragment.
 */
package com.m3.app.android.feature.m2plus.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

class TopScreenWrapper(
    private val fragment: M2PlusTopFragment,
    private val binding: ComposeCoordinatorBinding,
) {

    @Composable
    fun Content() {
        AppTheme {
            TopScreenContent(fragment, binding).Content()
        }
    }
}
