package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.pharmacisttop.PharmacistTopStore
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.JalbeTecNavigator
import com.m3.app.shared.feature.eop.TopEopTracker
import kotlinx.coroutines.flow.map

/**
 * Top section listing certified pharmacist threads from the store.
 */
class JalbeTecSection(
    private val topEopLogger: TopEopTracker,
    private val contentsActionCreator: ContentsActionCreator,
    pharmacistTopStore: PharmacistTopStore,
    private val jalbeTecNavigator: JalbeTecNavigator,
) : TopSection {
    override val contentType: String
        get() = "JalbeTec"

    override val key: String
        get() = "JalbeTec"

    /**
     * A null value from threads is treated as an empty list.
     */
    private val jalbeTecItemsFlow = pharmacistTopStore
        .threads
        .map { it.orEmpty() }

    /**
     * Item clicks are logged before navigating; title clicks and "more" clicks are not logged
     * here.
     */
    @Composable
    override fun Content() {
        val context = LocalContext.current

        // Starts from an empty list until the store emits.
        val items = jalbeTecItemsFlow.collectAsStateWithLifecycle(emptyList()).value

        WorkshopListSectionLayout(
            items = items,
            onTitleClick = {
                jalbeTecNavigator.navigateToForumTop(Screen.PHARMACIST_TOP, Component.CERTIFIED_PHARMACIST, 1)
            },
            onItemClick = { item ->
                topEopLogger.logSubComponentClickData(
                    screen = Screen.PHARMACIST_TOP,
                    component = Component.CERTIFIED_PHARMACIST,
                    contentsId = item.threadId,
                    contentsListType = EopContentsListType.PHARMACIST_TOP_PICKUP,
                )

                jalbeTecNavigator.navigateToForumThreadDetail(
                    category = BulletinBoardCategory.FORUM,
                    type = BulletinBoardPostType.REPLIES,
                    id = item.threadId.toString(),
                )
            },
            onMoreClick = { linkUrl ->
                val labelId = context.getString(R.string.top_more)
                val screenId = Screen.PHARMACIST_TOP.screenId
                contentsActionCreator.navigateExternalBrowserWithSubComponent(
                    Component.CERTIFIED_PHARMACIST.component,
                    labelId,
                    linkUrl,
                    screenId,
                )
            },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        // The section is reported as having items only when the thread list is not empty.
        return jalbeTecItemsFlow.collectAsStateWithLifecycle(emptyList())
            .value.isNotEmpty()
    }
}
