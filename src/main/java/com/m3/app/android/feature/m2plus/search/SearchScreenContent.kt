/*
 * Connects SearchScreen to the activity, routing navigate-up and both event callbacks to the
 * activity's methods and passing no state holder.
 */
package com.m3.app.android.feature.m2plus.search

import androidx.compose.runtime.Composable

class SearchScreenContent(private val activity: SearchActivity) {
    @Composable
    operator fun invoke() {
        SearchScreen(
            onNavigateUp = activity::onNavigateUp,
            onHandleEvent = activity::onHandleEvent,
            onHandleEventIntoFlow = activity::onHandleEventIntoFlow,
            stateHolder = null
        )
    }
}
