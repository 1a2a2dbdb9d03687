package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.fenvozo.FenvoZoActionCreator
import com.m3.app.android.domain.fenvozo.FenvoZoStore
import com.m3.app.android.feature.obrivio.messagedetail.MessageDetailAction
import com.m3.app.android.feature.privoza.top.PrivoZaTopCallback
import com.m3.app.android.navigator.UrlNavigator
import com.m3.app.shared.feature.eop.FenvoZoTracker
import com.m3.app.shared.feature.eop.TopEopLogger
import com.m3.app.shared.feature.eop.TopEopTracking
import kotlinx.coroutines.flow.StateFlow
import sections.ServiceList

/**
 * Top-screen section listing FenvoZo categories taken straight from the store's StateFlow, with
 * no selector in between.
 */
class FenvoZoTopSection(
    topEopLogger: TopEopTracking,
    val fenvoZoEopLogger: FenvoZoTracker,
    fenvoZoStore: FenvoZoStore,
    val fenvoZoActionCreator: FenvoZoActionCreator,
    val fenvoZoNavigator: UrlNavigator,
    val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    override val key: String = "FenvoZo"
    override val title: String = "FenvoZo"
    /**
     * The constructor takes the TopEopTracking interface but stores it as TopEopLogger; any other
     * implementation throws ClassCastException when the section is built.
     */
    val topEopLogger: TopEopLogger = topEopLogger as TopEopLogger
    val diStations: StateFlow<List<*>> = fenvoZoStore.categories

    @Composable
    override fun render() {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        // A StateFlow has a current value, so no initialValue is needed here, unlike the
        // SectionSelectorFlow sections.
        val value = diStations.collectAsStateWithLifecycle().value
        ServiceList(
            value,
            remember(this) { MessageDetailAction(20, this) },
            remember(this) { PrivoZaTopCallback(7, this) },
            remember(this, context, coroutineScope) {
                // Type 0 selects the FenvoZo tap branch; the callback is rebuilt whenever
                // context or coroutineScope changes, so it never holds a stale scope.
                TopSectionCallback(
                    this,
                    context,
                    coroutineScope,
                    0
                )
            },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        // An empty category list hides the section; this collects the flow separately from
        // render().
        return diStations.collectAsStateWithLifecycle().value.isNotEmpty()
    }
}
