/*
 * Assembles the screen's Scaffold by filling its floating action button slot and body slot from
 * this package's builder functions.
 */
package com.m3.app.android.feature.pharmacist_community.top

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable

public fun scaffoldContent(
    state: PharmacistCommunityTopViewModel.PharmacistCommunityTopState,
    dispatch: (PharmacistCommunityTopViewModel.PharmacistCommunityTopAction) -> Unit,
): @Composable () -> Unit =
    @Composable {
        // Both slots get the same dispatch, so FAB and body actions reach one handler.
        Scaffold(
            floatingActionButton = scaffoldFabContent(dispatch),
            content = scaffoldBodyContent(state, dispatch),
        )
    }
