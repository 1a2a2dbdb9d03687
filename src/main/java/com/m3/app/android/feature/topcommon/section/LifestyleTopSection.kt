package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.feature.alrabex.section.SectionSelectorFlow
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMessageListDeferredAction
import com.m3.app.android.feature.valvaro.testpremiumlp.ValvaRoTestPremiumLpLambda
import com.m3.app.android.feature.pharmacistcommunity.top.TopEventHandler
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.domain.lifestyle.LifestyleStore
import com.m3.app.shared.feature.eop.TopEopLogger
import com.m3.app.shared.feature.eop.TopEopTracking
import sections.ServiceItemsSection

/**
 * Top-screen section for Lifestyle items, shown with ServiceItemsSection.
 */
class LifestyleTopSection(
    topEopLogger: TopEopTracking,
    lifestyleStore: LifestyleStore,
    val lifestyleNavigator: ArticleNavigator,
    val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    override val key: String = "Lifestyle"
    override val title: String = "Lifestyle"
    /**
     * The logger passed in must be a TopEopLogger at runtime, or construction throws
     * ClassCastException.
     */
    val topEopLogger: TopEopLogger = topEopLogger as TopEopLogger
    /**
     * Selector mode 10 picks the Lifestyle slice of the store state.
     */
    val lifestyleItems: SectionSelectorFlow = SectionSelectorFlow(lifestyleStore.state, 10)

    @Composable
    override fun render() {
        val context = LocalContext.current
        val value = lifestyleItems.collectAsStateWithLifecycle(initialValue = emptyList<Any?>()).value as List<*>
        // Unlike the other sections, ServiceItemsSection takes a fifth argument, which is passed
        // as null.
        ServiceItemsSection(
            value,
            remember(this) { DorranexMessageListDeferredAction(22, this) },
            remember(this) { TopEventHandler(17, this) },
            remember(this, context) {
                // Mode 27 is the Lifestyle handler; it is remembered per section and context.
                ValvaRoTestPremiumLpLambda(
                    this,
                    27,
                    context
                )
            },
            null,
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        // Reports empty until the selector emits, because it starts from the same empty list as
        // render().
        return (lifestyleItems.collectAsStateWithLifecycle(initialValue = emptyList<Any?>()).value as List<*>).isNotEmpty()
    }
}
