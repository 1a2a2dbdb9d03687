package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.m3tv.M3TvActionCreator
import com.m3.app.android.domain.m3tv.M3TvStore
import com.m3.app.android.feature.alrabex.section.MessageFlow
import com.m3.app.android.feature.obrivio.messagedetail.MessageDetailAction
import com.m3.app.android.feature.pharmacistcommunity.top.TopEventHandler
import com.m3.app.android.feature.privoza.top.PrivoZaTopCallback
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.shared.feature.eop.TopEopTracking
import kotlinx.coroutines.launch
import topcomponent.ItemList

/**
 * Top-screen section listing M3Tv items from the store categories. Deep links from the action
 * creator are opened while the screen is started.
 */
class M3TvSection(
    topEopLogger: TopEopTracking,
    m3TvStore: M3TvStore,
    contentsActionCreator: ContentsActionCreator,
    deepLinkActionCreator: DeepLinkActionCreator,
    m3TvActionCreator: M3TvActionCreator,
    commonNavigator: DeepLinkNavigatorImpl,
) : TopSection {

    val eopLogger: TopEopTracking

    val m3TvStore: M3TvStore

    val contentsActionCreator: ContentsActionCreator

    val deepLinkActionCreator: DeepLinkActionCreator

    val m3TvActionCreator: M3TvActionCreator

    val navigator: DeepLinkNavigatorImpl

    val tvItems:
            MessageFlow
    override val key: String
        get() = "M3Tv"

    override val title: String
        get() = "M3Tv"

    init {
        eopLogger = topEopLogger
        this.m3TvStore = m3TvStore
        this.contentsActionCreator = contentsActionCreator
        this.deepLinkActionCreator = deepLinkActionCreator
        this.m3TvActionCreator = m3TvActionCreator
        navigator = commonNavigator
        // Built once per section, so hasItems and Content collect the same flow.
        tvItems = MessageFlow(m3TvStore.categories, 2)
    }

    @Composable
    override fun hasItems(): Boolean {
        // An empty list is used until the first emission, so the section reports no items at
        // first.
        return (tvItems.collectAsStateWithLifecycle(emptyList<Any?>()).value as List<*>).isNotEmpty()
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val tvList = tvItems.collectAsStateWithLifecycle(emptyList<Any?>())
        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()
        // Collection runs only while the lifecycle is at least STARTED. Deep links sent while
        // stopped are not collected at that time.
        LaunchedEffect(lifecycleOwner, coroutineScope) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each deep link is opened in its own coroutine, so a slow open does not hold up
                // collecting the next link.
                deepLinkActionCreator.deepLinks.collect { deepLink ->
                    coroutineScope.launch { navigator.openDeepLink(context, deepLink) }
                }
            }
        }
        val items = tvList.value as List<*>
        // Each handler is remembered per section, so the list gets stable lambdas across
        // recompositions.
        val onMoreClick = remember(this) { MessageDetailAction(21, this) } as () -> Unit
        val onItemClick = remember(this) { PrivoZaTopCallback(9, this) } as (Any?) -> Unit
        val onItemView = remember(this) { TopEventHandler(19, this) } as (Any?) -> Unit
        ItemList(items, onMoreClick, onItemClick, onItemView)
    }
}
