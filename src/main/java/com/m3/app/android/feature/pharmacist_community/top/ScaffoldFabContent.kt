/*
 * Builds the floating action button slot, whose click sends ActionClick through dispatch.
 */
package com.m3.app.android.feature.pharmacist_community.top

import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

public fun scaffoldFabContent(
    dispatch: (PharmacistCommunityTopViewModel.PharmacistCommunityTopAction) -> Unit,
): @Composable () -> Unit =
    @Composable {
        // Because the handler is keyed on dispatch, it is rebuilt only when dispatch changes, and
        // other recompositions pass the same onClick instance to the button.
        val onClick = remember(dispatch) { actionClickAction(dispatch) }
        FloatingActionButton(
            onClick = onClick,
            backgroundColor = MaterialTheme.colors.f(),
            content = `ComposableSingletons$PharmacistCommunityTopScreenKt`.a,
        )
    }
