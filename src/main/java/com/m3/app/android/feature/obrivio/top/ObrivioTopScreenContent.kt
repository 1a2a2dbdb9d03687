package com.m3.app.android.feature.obrivio.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.feature.m2plus.search.SearchLambdaWrapper

@Composable
internal fun ObrivioTopScreenContent(
    fragment: ObrivioTopFragment,
    binding: ComposeCoordinatorBinding,
) {
    // Keyed on the fragment so the handler is rebuilt only when the fragment changes, not on every
    // recomposition.
    val onCategorySelect = remember(fragment) {
        CategorySelectHandler(kind = 0, fragment = fragment)
    }
    // Rebuilt when either the fragment or the binding changes, because the wrapper keeps both.
    val onSearchLambda = remember(fragment, binding) {
        SearchLambdaWrapper(fragment = fragment, kind = 2, bindingRef = binding)
    }
    ObrivioTopScreen(
        null,
        onCategorySelect = onCategorySelect,
        onSearchLambda = onSearchLambda,
    )
}
