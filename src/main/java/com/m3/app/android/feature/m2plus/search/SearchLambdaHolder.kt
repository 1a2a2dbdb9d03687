/*
 * Holds three one-argument callbacks for the search screen, chosen by selector: building the lazy
 * result list, tying the view model to a lifecycle, or running an action and then hiding the
 * keyboard. primary and secondary hold the captured values, and the call argument carries whatever
 * scope the caller supplies.
 */
package com.m3.app.android.feature.m2plus.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.Lifecycle
import com.m3.app.android.feature.discover.top.DiscoverTopMappers
import m2plusmodel.SearchFilter

class SearchLambdaHolder(
    @JvmField val primary: Any?,
    @JvmField val selector: Int,
    @JvmField val secondary: Any?,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (selector) {
            0 -> {
                val state = primary as SearchUiState
                val onClickItem = secondary as (SearchFilter.Item) -> Unit
                val it = p1 as LazyListScope
                // Every result row gets the same content type from SearchItemSectionMapper, so the
                // list can reuse item compositions across rows. Each row gets its own
                // ItemClickAction bound to its item.
                it.items(
                    items = state.result.items,
                    key = DiscoverTopMappers(9),
                    contentType = SearchItemSectionMapper()
                ) { item ->
                    SearchResultItem(item, ItemClickAction(onClickItem, item))
                }
                // The progress row is appended after all results, so it sits at the end of the
                // list and only while more results are loading.
                if (state.isAdditionalLoadingVisible) {
                    val section = SearchSection.AdditionalLoading
                    it.item(
                        key = section.key,
                        contentType = section,
                        content = SearchComposables.progressItemContent
                    )
                }
                return Unit
            }
            1 -> {
                val viewModel = secondary as SearchViewModel
                val lifecycle = primary as Lifecycle
                lifecycle.addObserver(viewModel)
                // Dispose removes the same observer that was just added, so each registration is
                // paired with one removal when the effect leaves composition. The call argument is
                // not used in this branch.
                return object : DisposableEffectResult {
                    override fun dispose() {
                        lifecycle.removeObserver(viewModel)
                    }
                }
            }
            else -> {
                (primary as () -> Unit).invoke()
                (secondary as SoftwareKeyboardController?)?.hide()
                // Any selector other than 0 or 1 ends here. The callback runs before the keyboard
                // is hidden, and a null controller simply skips hiding.
                return Unit
            }
        }
    }
}
