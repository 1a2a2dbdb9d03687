/*
 * Builds a screen with a row of tabs above a horizontal pager that has one page per TabItem entry.
 * The entry composable gets a navigator through a Hilt entry point and works out the starting page
 * from the requested tab. It then passes a remembered PagerState and its callbacks to the pager
 * composable. The tab row and the pager share that one PagerState, so the selected tab follows the
 * page shown, and the caller's tab-change callback goes to the tab-row content.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory.PagerPageContent
import com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory.PagerTabIndicator
import com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory.ShortcutTabsLambda
import dagger.hilt.android.EntryPointAccessors
import navigation.NavigatorEntryPoint
import app.navigation.NavigatorProvider2
import theme.LocalAppColors

/**
 * Draws a 36 by 6 dp grey pill; clipping to CircleShape fully rounds its short ends.
 */
@Composable
fun ShortcutDivider(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(36.dp, 6.dp)
            .clip(CircleShape)
            .background(Color(0xFFB2B2B2))
    )
}

@Composable
fun ServiceShortcutPager(
    state: PagerState,
    modifier: Modifier = Modifier,
    closeServiceShortcutAndBrowsingHistory: () -> Unit,
    onClickTabItem: (TabItem) -> Unit,
    navigateToSortShortcut: () -> Unit,
) {
    // The scope lasts as long as this composable stays in composition and is handed to the tab-row
    // content together with the pager state.
    val coroutineScope = rememberCoroutineScope()
    // Lets nested scrolling inside this Compose tree work with a View-based scrolling parent when
    // the screen is hosted in one.
    val nestedScrollInterop = rememberNestedScrollInteropConnection()

    // Top system-bar padding keeps content clear of the status bar, and the background is rounded
    // only at the top corners.
    Column(
        modifier = modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Top))
            .background(
                color = LocalAppColors.current.background,
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            )
            .nestedScroll(nestedScrollInterop)
    ) {
        // The header scrolls on its own; the pager sits outside it so that its weight can claim
        // the height left over.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(8.dp))
            ShortcutDivider()
            Spacer(Modifier.height(24.dp))

            // The selected tab comes from state.currentPage, the indicator is drawn from the same
            // pager state, and the empty divider removes the default line.
            TabRow(
                selectedTabIndex = state.currentPage,
                backgroundColor = Color.Transparent,
                contentColor = LocalAppColors.current.content,
                indicator = { tabPositions ->
                    PagerTabIndicator(pagerState = state)(tabPositions)
                },
                divider = {}
            ) {
                ShortcutTabsLambda(state, coroutineScope, onClickTabItem)
            }
        }

        // With weight(1f) the pager takes all height below the header; each page is built by
        // calling the PagerPageContent result with the pager scope and page index.
        HorizontalPager(
            state = state,
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) { page ->
            PagerPageContent(
                onNavigate = closeServiceShortcutAndBrowsingHistory,
                onManage = navigateToSortShortcut,
            )(this, page)
        }
    }
}

@Composable
fun ServiceShortcutAndBrowsingHistoryScreen(
    navigator: NavigatorProvider2 = LocalContext.current.let { appContext ->
        remember(appContext) {
            // The entry point is looked up from the application context, and remember keyed on the
            // current context avoids a fresh lookup on every recomposition.
            EntryPointAccessors.fromApplication(appContext.applicationContext, NavigatorEntryPoint::class.java).navigatorProvider()
        }
    },
    context: Context = LocalContext.current,
    openedTab: TabItem?,
    modifier: Modifier = Modifier,
    onCloseBottomSheet: () -> Unit,
    onTabChanged: (TabItem) -> Unit,
) {
    // A null tab opens the first tab. A tab not found in TabItem.entries gives -1 from indexOf,
    // which is passed on as the initial page unchanged.
    val index = if (openedTab != null) TabItem.entries.indexOf(openedTab) else 0
    // Page count is read from TabItem.entries, so there is one page per entry; for example,
    // passing the third entry gives index 2 and the pager opens on page 2.
    val state = rememberPagerState(
        initialPage = index,
        pageCount = { TabItem.entries.size }
    )
    // Keyed on navigator and context, so the same lambda instance is reused across recompositions
    // until either one changes.
    val navigateToSortShortcut = remember(navigator, context) {
        { navigator.getNavigator().initialize(context) }
    }
    ServiceShortcutPager(
        state = state,
        modifier = modifier,
        closeServiceShortcutAndBrowsingHistory = onCloseBottomSheet,
        onClickTabItem = onTabChanged,
        navigateToSortShortcut = navigateToSortShortcut,
    )
}
