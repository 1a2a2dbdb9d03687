/*
 * Composable body of the explanation screen: it takes the scaffold's inner padding and passes it
 * as a padding modifier to QuestionExplanationsContent, together with the held state and event
 * callback.
 */
package com.m3.app.android.feature.quiz.explanation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.m3.app.android.feature.quiz.explanation.QuestionExplanationsViewModel.State
import com.m3.app.android.feature.quiz.explanation.QuestionExplanationsViewModel.Event

class ExplanationScreenContent2(
    private val state: State,
    private val onEvent: (Event) -> Unit,
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(innerPadding: PaddingValues, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            // When the caller leaves the padding bits (mask 6) unknown, the composer compares
            // innerPadding itself, recording 4 for changed and 2 for unchanged.
            dirty = changed or (if (composer.changed(innerPadding)) 4 else 2)
        }
        // Example: with changed 16 and the same padding, dirty is 18 and the body is skipped; with
        // new padding, dirty is 20, 20 and 0x13 is 16, and the body runs.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.padding(innerPadding)
            QuestionExplanationsContent(state, onEvent, modifier, composer, 0)
        }
    }
}
