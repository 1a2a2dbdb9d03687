/*
 * Renders the header of a lazy list: an action button with 16dp of space above and below. Tapping
 * the button sends one event through the dispatch callback passed in.
 */
package com.m3.app.android.feature.cytevan.top.topcategory

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel
import com.m3.app.android.feature.cytevan.top.common.ActionButton

/**
 * An instance is a function value of type LazyItemScope.() -> Unit, so it can be handed directly
 * to a lazy list as item content. The scope argument goes unused.
 */
class CyteVanTopHeaderItem(
    private val dispatch: (CyteVanTopViewModel.UiEvent) -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(16.dp))
        // Tapping only forwards OnClickMelreLix to dispatch; the view model decides
        // what follows.
        ActionButton(
            modifier = Modifier.padding(start = 16.dp),
            text = stringResource(id = R.string.pharmacist_author_topEntryTitle),
            onClick = { dispatch(CyteVanTopViewModel.UiEvent.OnClickMelreLix) }
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
