/*
 * Holds two composable lambdas that are built once as object fields, so callers can reuse the same
 * instances across recompositions instead of allocating new ones. The first fills a row slot with
 * bold resource text, and the second fills a lazy-list item with an empty box.
 */
package com.m3.app.android.feature.pharmacisttop

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

internal object PharmacistTopScreenComposableSingletons {

    /**
     * The numeric key must stay fixed, because composition uses it to identify this lambda's group
     * between recompositions.
     */
    val `lambda-1` =
        composableLambdaInstance(
            key = -376555351,
            tracked = false,
        ) @Composable { rs: RowScope ->
            Text(
                text = stringResource(2131886523),
                fontWeight = FontWeight.Bold,
            )
        }

    /**
     * With no children and a bare Modifier, the box draws nothing and measures to the incoming
     * minimum constraints.
     */
    val `lambda-2` =
        composableLambdaInstance(
            key = 1537218857,
            tracked = false,
        ) @Composable { lc: LazyItemScope ->
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.a,
            ) {
            }
        }
}
