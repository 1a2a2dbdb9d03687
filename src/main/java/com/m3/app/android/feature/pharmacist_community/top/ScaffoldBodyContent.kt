/*
 * Builds the Scaffold's body slot: a composable lambda that takes the Scaffold's inner padding and
 * applies it as a Modifier on ScaffoldBodyContent.
 */
package com.m3.app.android.feature.pharmacist_community.top

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The state and dispatch are captured when the lambda is built, so a newer state needs a new
 * lambda.
 */
public fun scaffoldBodyContent(
    state: PharmacistCommunityTopViewModel.PharmacistCommunityTopState,
    dispatch: (PharmacistCommunityTopViewModel.PharmacistCommunityTopAction) -> Unit,
): @Composable (PaddingValues) -> Unit =
    @Composable { padding: PaddingValues ->
        ScaffoldBodyContent(
            state = state,
            dispatch = dispatch,
            modifier = Modifier.padding(padding),
        )
    }
