package com.m3.app.android.feature.alrabex

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Lazy list item that only holds an empty box
internal val emptyBoxItem: @Composable LazyItemScope.() -> Unit = {
    Box {}
}
