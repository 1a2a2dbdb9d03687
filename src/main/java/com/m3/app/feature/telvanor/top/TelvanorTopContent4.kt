package com.m3.app.feature.telvanor.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

@Composable
fun TelvanorTopContent4(fragment: TelvanorTopFragment, binding: ComposeCoordinatorBinding) {
    AppTheme {
        // Wraps the content in the app theme so everything drawn by TelvanorTopContent3 picks up its
        // colors and typography.
        TelvanorTopContent3(fragment, binding)
    }
}
