/*
 * Wraps the screen content in AppTheme, so the screen composes inside that theme. The fragment and
 * binding are forwarded unchanged.
 */
package com.m3.app.android.feature.clinic.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

class ClinicTopThemedContent(
    private val fragment: ClinicTopFragment,
    private val binding: ComposeCoordinatorBinding
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        AppTheme {
            ClinicTopScreenContent(fragment, binding).invoke()
        }
    }
}
