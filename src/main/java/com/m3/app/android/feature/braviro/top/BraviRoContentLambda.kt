package com.m3.app.android.feature.braviro.top

import app.ui.callbacks.DispatchLambda
import app.ui.callbacks.TopScreenActionHandler
import app.compose.content.ComposeLambda
import app.binding.ComposeCoordinatorBinding
import header.HeaderAppender

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun BraviRoContentLambda(fragment: BraviRoFragment, binding: ComposeCoordinatorBinding) {
    // Each handler is remembered per fragment, so recomposition reuses it; a new fragment or
    // binding creates a new one.
    BraviRoTopScreen(
        errorEffect = remember(fragment) { TopScreenActionHandler(fragment) },
        headerEffect = remember(fragment) { HeaderAppender(fragment) },
        topEffect = remember(fragment) { DispatchLambda(fragment) },
        onClick = remember(fragment, binding) { ComposeLambda(fragment, binding) },
        viewModel = null
    )
}
