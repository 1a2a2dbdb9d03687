package com.m3.app.android.feature.common.compose.component

/** One category of a CategoryController: the value handed to onClick, its title and whether it is the selected one. */
data class CategoryChip<T>(
    val item: T,
    val title: String,
    val isSelected: Boolean,
)
