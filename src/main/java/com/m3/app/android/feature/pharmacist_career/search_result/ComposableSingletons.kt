/*
 * Supplies two fixed composable lambdas for the search result screen. The first is a list item
 * showing a centred loading spinner. The second is the search icon, labelled for accessibility
 * with the search action string. Both are held as object properties, so each lambda is created
 * once and reused.
 */
package com.m3.app.android.feature.pharmacist_career.search_result

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import icons.Icons

internal object ComposableSingletons {

    internal object SearchResultScreenKt {

        // Loading row shown as a list item
        internal val itemLambda: @Composable (LazyItemScope.() -> Unit) = {
            Box(
                modifier = Modifier.padding(12.dp).fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // The 24dp spinner with a 2dp stroke sits inside a full-width box padded 12dp, so
                // the loading row keeps a steady height.
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    strokeWidth = 2.dp,
                )
            }
        }

        /**
         * The content description comes from a string resource, so it follows the device locale.
         */
        internal val iconLambda: @Composable (() -> Unit) = {
            Icon(
                imageVector = Icons.imageVector(),
                contentDescription = stringResource(id = R.string.common_action_search),
            )
        }
    }
}
