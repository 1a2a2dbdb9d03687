package com.m3.app.android.feature.alrabex.section

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.discover.DiscoverActionCreator
import com.m3.app.android.domain.discover.DiscoverStore
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.shared.feature.eop.TopScreenTracker
import kotlinx.coroutines.launch

class DiscoverSection(
    private val topEopLogger: TopScreenTracker,
    private val contentsActionCreator: ContentsActionCreator,
    private val deepLinkActionCreator: DeepLinkActionCreator,
    private val discoverActionCreator: DiscoverActionCreator,
    private val discoverStore: DiscoverStore,
    private val commonNavigator: DeepLinkNavigatorImpl,
    private val triviaNavigator: ContentNavigator,
): TopSection {

    /**
     * Index 0 selects ChunkedCollector, so the section sees each store emission reduced by U(2).
     */
    private val discoverItems = ChunkedFlow(discoverStore.items, 0)

    override val title: String
        get() = "Discover"

    override val key: String
        get() = "Discover"

    /**
     * Collects separately from render, starting from an empty list, so the section reports no
     * items until the store emits.
     */
    @Composable
    override fun hasItems(): Boolean =
        (discoverItems.collectAsStateWithLifecycle(emptyList()).value as List<*>).isNotEmpty()

    @Composable
    override fun render() {
        val context = LocalContext.current
        val discoverList = discoverItems.collectAsStateWithLifecycle(emptyList()).value as List<*>
        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()

        // repeatOnLifecycle restarts the block on each return to STARTED, so deep-link
        // initialization runs again every time the screen becomes visible, not once.
        LaunchedEffect(lifecycleOwner, coroutineScope) {
            coroutineScope.launch {
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        deepLinkActionCreator.initialize(context)
                    }
                }
            }
        }

        ContentsList(
            items = discoverList,
            onClickServiceTitle = {
                triviaNavigator.goToBookSummaryList()
            },
            onAppear = { item ->
                topEopLogger.runCatching {
                    contentsActionCreator.logAppear(item)
                }
            },
            onClick = { item ->
                topEopLogger.runCatching {
                    // A non-null result from logClick means the item maps to in-app content and is
                    // routed through the discover deep-link handler; otherwise the item is opened
                    // as a URL.
                    val content = contentsActionCreator.logClick(item)
                    if(content != null) {
                        handleDeepLink(content.uri, content.parameter)
                    } else {
                        deepLinkActionCreator.followUrl(context, item)
                    }
                }
            },
        )
    }

    /**
     * Delegates to the discover action creator with the content's URI and its performance
     * parameter.
     */
    fun handleDeepLink(uri: Uri, parameter: ProjectPerformanceParameter) {
        discoverActionCreator.handleDeepLink(uri, parameter)
    }
}
