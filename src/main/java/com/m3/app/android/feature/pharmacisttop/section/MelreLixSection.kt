/*
 * Shows up to five career content entries from the pharmacist top store, and hides the section
 * while that list is empty. The section logs when an entry is viewed or tapped, and when "more" is
 * tapped. isVisible and Content each collect the same trimmed flow, starting from an empty list,
 * so nothing shows until the store emits. Content builds three callbacks and passes them with the
 * list to MelreLixContents.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.pharmacisttop.PharmacistTopStore
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.MelreLixNavigator
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.TopEopLogger
import com.m3.app.shared.feature.eop.logEop
import eoppage.EopPage
import kotlinx.coroutines.flow.map
import navigation.PharmacistCareerFirstNavigation
import valvaro.ValvaRoContent

class MelreLixSection(
    topEopLogger: TopEopLogger,
    private val contentsActionCreator: ContentsActionCreator,
    pharmacistTopStore: PharmacistTopStore,
    melreLixNavigator: MelreLixNavigator
) : TopSection {
    override val key: String
        get() = "MelreLix"
    override val sectionName: String
        get() = "MelreLix"
    private val eopLogger = topEopLogger
    /**
     * Held by its PharmacistCareerFirstNavigation type, so only that type's members, such as
     * openArticle, are reachable here.
     */
    private val navigator: PharmacistCareerFirstNavigation = melreLixNavigator

    // Only the first five entries are shown in this section.
    private val items = pharmacistTopStore.melreLixContents.map { it.take(5) }

    @Composable
    override fun isVisible(): Boolean = items.collectAsStateWithLifecycle(initialValue = emptyList()).value.isNotEmpty()

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // A separate collection from the one in isVisible; it also starts empty until the flow
        // emits.
        val melreLixContents = items.collectAsStateWithLifecycle(initialValue = emptyList()).value

        // Keyed on the section instance, so the same lambda survives recomposition while this
        // section is composed.
        val onMoreClick = remember(this) {
            {
                contentsActionCreator.open(M3Service.PHARMACIST_CAREER_FIRST)
                eopLogger.logEop(
                    eopService = EopService.Top,
                    eopAction = EopAction.Tap,
                    eopPage = EopPage.PharmacistTop,
                    eopContentId = "pcareer1st_more"
                )
            }
        }

        // The content id pads contentId on the left with spaces to six characters. For example, 42
        // becomes four spaces then 42, while longer ids stay unchanged.
        val onItemView = remember(this) {
            { content: ValvaRoContent ->
                eopLogger.logEop(
                    eopService = EopService.Top,
                    eopAction = EopAction.View,
                    eopPage = EopPage.PharmacistTop,
                    eopContentId = "pcareer1st_0_title_${content.contentSourceId}_${content.contentId.toString().padStart(6)}"
                )
            }
        }

        // Not remembered because it captures the current context; it opens the article first, then
        // logs a tap with the same id as the view event.
        val onItemClick: (ValvaRoContent) -> Unit = { content ->
            navigator.openArticle(context, content.url)
            eopLogger.logEop(
                eopService = EopService.Top,
                eopAction = EopAction.Tap,
                eopPage = EopPage.PharmacistTop,
                eopContentId = "pcareer1st_0_title_${content.contentSourceId}_${content.contentId.toString().padStart(6)}"
            )
        }

        MelreLixContents(
            melreLixContents = melreLixContents,
            onMoreClick = onMoreClick,
            onItemView = onItemView,
            onItemClick = onItemClick
        )
    }
}
