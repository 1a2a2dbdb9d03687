package com.m3.app.android.feature.point_club.top.top_category

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Item content shown while action points are loading.
internal object ActionPointPlaceHolderLambda {
    /**
     * The item index is ignored, so every placeholder row looks the same.
     */
    val instance: @Composable LazyItemScope.(Int) -> Unit =
        { _ ->
            AccumulateActionPointItemPlaceHolder()
        }
}
