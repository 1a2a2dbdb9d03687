/*
 * Wraps one composable so the runtime can skip it when its input is unchanged, and re-run it later
 * through a kind 0 ComposeLambda.
 */
package app.compose.content

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.discover.content.DiscoverClinicalNewsContent
import app.resources.StringResources

object ContentWrapper {
    fun showContent(content: DiscoverClinicalNewsContent, modifier: Modifier.Companion, composer: Composer, changed: Int) {
        var currentModifier = modifier
        val restartComposer = composer.startRestartGroup(1518239109)
        // Skip when the content is unchanged and the composer allows skipping
        if ((((if (restartComposer.changed(content)) 4 else 2) or changed or 0x30) and 0x13) == 18 && restartComposer.skipping) {
            // Worked numbers, with changed 0: unchanged content gives 2|0x30 = 0x32, masked 18, so
            // it skips. Changed content gives 0x34, masked 16, so it renders.
            restartComposer.skipToGroupEnd()
        } else {
            currentModifier = Modifier
            RenderArticleHeader(
                content.title,
                StringResources.stringResource(2131886416, restartComposer),
                content.items,
                content.link,
                currentModifier,
                restartComposer,
                24576
            )
        }
        // A scope is registered only when endRestartGroup returns one. The lambda captures the
        // modifier in use at that point.
        restartComposer.endRestartGroup()?.updateScope(ComposeLambda(changed, 0, content, currentModifier))
    }
}
