/*
 * Renders a lazy-list item holding an icon-and-text button for starting a search: invoke fetches
 * the label through f_2.a and the painter through d_2.a, each with a fixed integer id, then passes
 * both to ValvaRoIconTextButton. A click dispatches SearchClick through the dispatch function
 * given at construction.
 */
package com.m3.app.android.feature.pharmacist_career.top

import androidx.compose.foundation.layout.N_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.pharmacist_career.common.ValvaRoIconTextButton
import M.d_2
import M.f_2
import functions.ComposableFunction3

internal class ValvaRoSearchButtonItem(
    private val dispatch: (ValvaRoTopViewModel.Action) -> Unit,
) : ComposableFunction3<LazyItemScope, Int> {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val label = f_2.a(2131886864)
        val painter = d_2.a(2131165671)
        // The 20.dp horizontal padding comes first in the modifier chain, so the modifier added by
        // .then applies to the content inside that padding rather than around it.
        ValvaRoIconTextButton(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .then(N_2.a),
            imagePainter = painter,
            label = label,
            onClick = { dispatch(ValvaRoTopViewModel.Action.SearchClick) },
        )
    }
}
