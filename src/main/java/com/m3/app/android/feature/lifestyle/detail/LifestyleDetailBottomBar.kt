/*
 * Composes the TopBarWithNavigation row for the lifestyle detail pager as a Compose lambda. It
 * passes a title, three click handlers that each wrap onItemSelected, and two enabled flags
 * derived from where state.currentPage sits in state.articleIdList. The handlers are remembered
 * inside one replace group and are rebuilt only when onItemSelected changes, so recompositions
 * caused by page changes reuse the same lambda instances.
 */
package com.m3.app.android.feature.lifestyle.detail

import androidx.compose.runtime.Composer
import com.m3.app.android.feature.jalbetec.top.JalbeTecEventLambda
import com.m3.app.android.feature.fenvozo.filter.ItemSelectAction
import topbar.TopBarWithNavigation

class LifestyleDetailBottomBar(
    val onItemSelected: (LifestyleDetailContract.LifestyleDetailAction) -> Unit,
    val state: LifestyleDetailContract.State,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer allows skipping, the body is
        // skipped and the previous bar is kept.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val title = LifestyleDetailComposables.titleLambda
            composer.startReplaceGroup(1428116139)
            val navigationChanged = composer.changed(onItemSelected)
            var navigationAction = composer.rememberedValue()
            if (navigationChanged || navigationAction === Composer.Empty) {
                // A new wrapper is built and stored only on first composition or after
                // onItemSelected changed; otherwise the remembered instance is reused.
                navigationAction = ItemSelectAction(2, onItemSelected)
                composer.updateRememberedValue(navigationAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onNavigationClick = navigationAction as () -> Unit
            // The boolean from t_2.v plays the same role as navigationChanged above and decides
            // whether the remembered previous action is rebuilt.
            val previousChanged = androidx.compose.ui.input.pointer.t_2.v(1428118317, composer, onItemSelected)
            var previousAction = composer.rememberedValue()
            if (previousChanged || previousAction === Composer.Empty) {
                previousAction = JalbeTecEventLambda(6, onItemSelected)
                composer.updateRememberedValue(previousAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onPreviousClick = previousAction as () -> Unit
            val nextChanged = androidx.compose.ui.input.pointer.t_2.v(1428120559, composer, onItemSelected)
            var nextAction = composer.rememberedValue()
            if (nextChanged || nextAction === Composer.Empty) {
                nextAction = ItemSelectAction(3, onItemSelected)
                composer.updateRememberedValue(nextAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onNextClick = nextAction as () -> Unit
            composer.endReplaceGroup()
            val backEnabled = state.currentPage > 0
            // With five articles lastIndex is 4, so backEnabled is false on page 0 and the next
            // flag is false on page 4; an empty list gives -1, which leaves the next flag false.
            val lastIndex = state.articleIdList.size - 1
            TopBarWithNavigation(
                title,
                onNavigationClick,
                onPreviousClick,
                onNextClick,
                null,
                null,
                backEnabled,
                state.currentPage < lastIndex,
                composer,
                6,
            )
        }
    }
}
