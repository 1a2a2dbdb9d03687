/*
 * Builds the three callbacks the community top screen needs and passes them to
 * PharmacistCommunityTopScreen, with null as the last argument. Each callback is remembered with
 * the fragment as a key, and the search callback also with the binding, so recompositions reuse
 * them.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.elravel.detail.ElraVelDetailLambda
import com.m3.app.android.feature.m2plus.search.SearchLambdaWrapper
import app.binding.ComposeCoordinatorBinding

@Composable
internal fun TopScreenContent(
    fragment: PharmacistCommunityTopFragment,
    composeCoordinatorBinding: ComposeCoordinatorBinding
) {
    val openDeepLink = remember(fragment) {
        // Index 22 of ElraVelDetailLambda serves as the deep-link opener here.
        ElraVelDetailLambda(22, fragment)
    }
    val openUri = remember(fragment) {
        // Index 0 selects the handler branch that opens the Uri as a web page through the
        // fragment's community navigator.
        TopEventHandler<Uri, PharmacistCommunityTopFragment>(0, fragment)
    }
    val openSearch = remember(fragment, composeCoordinatorBinding) {
        SearchLambdaWrapper(fragment, 20,
            composeCoordinatorBinding
        )
    }

    PharmacistCommunityTopScreen(
        openDeepLink,
        openUri,
        openSearch,
        null
    )
}
