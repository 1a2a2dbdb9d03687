/*
 * Supplies the top screen's ElraVel section. It maps the store's categories to the items of the
 * first category and renders them through the section component, with taps wired to navigation and
 * tracking. render and hasItems each collect the mapped flow on their own.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.elravel.ElraVelStore
import com.m3.app.android.domain.elravel.model.ElraVelListItem
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.topcommon.component.section.ElraVelSection as ElraVelSectionComponent
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.shared.feature.eop.TopEopTracking
import elravel.EopArticleId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Top-screen section for the medical AI (ElraVel) articles of the store's first category; the
 * factory gives it the content navigator whose kind opens the ElraVel detail.
 */
class ElraVelSection(
    private val topEopLogger: TopEopTracking,
    elraVelStore: ElraVelStore,
    private val elraVelNavigator: ContentNavigator,
    private val contentsActionCreator: ContentsActionCreator,
) : TopSection {

    override val key: String
        get() = "ElraVel"

    override val title: String
        get() = "ElraVel"

    /**
     * No categories, or a first category without items, both give an empty list; every later
     * category is ignored.
     */
    private val items: Flow<List<ElraVelListItem>> = elraVelStore.categories.map { categories ->
        categories.firstOrNull()?.items.orEmpty()
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        // The list starts empty until the store emits, so the first frame shows no rows.
        val sectionItems by items.collectAsStateWithLifecycle(emptyList())
        // A title tap switches to the medical AI tab instead of opening a screen. An item tap
        // passes every item id in order plus the tapped position, so the detail screen can page
        // through the section. For example, tapping the third of five items passes index 2.
        ElraVelSectionComponent(
            items = sectionItems,
            onClickServiceTitle = {
                contentsActionCreator.switchTab(M3Service.MEDICAL_AI)
                topEopLogger.tapElravelMore()
            },
            onAppearItem = { item ->
                topEopLogger.viewElravelTitle(EopArticleId(item.id.value))
            },
            onClickItem = { item ->
                elraVelNavigator.openArticleDetail(
                    context,
                    sectionItems.map { it.id },
                    sectionItems.indexOf(item),
                    LauncherId.Top,
                )
                topEopLogger.tapElravelTitle(EopArticleId(item.id.value))
            },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        val sectionItems by items.collectAsStateWithLifecycle(emptyList())
        // Uses its own collection of the flow, so it returns false until the first emission
        // arrives.
        return sectionItems.isNotEmpty()
    }
}
