package com.m3.app.feature.telvanor.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

@Composable
fun TelvanorTopThemedContent(fragment: TelvanorTopFragment, binding: ComposeCoordinatorBinding) {
    AppTheme {
        // Wraps the content in the app theme so everything drawn by TelvanorTopFragmentContent picks up its
        // colors and typography.
        TelvanorTopFragmentContent(fragment, binding)
    }
}
