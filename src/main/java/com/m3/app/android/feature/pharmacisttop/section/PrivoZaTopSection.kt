/*
 * Provides a top-screen section whose key and title are both "PrivoZa" and whose content comes
 * from the store's profileState flow. hasItems and render each collect that flow with lifecycle
 * awareness. When the value is non-null, render hands it to PharmacistTopBooks with callbacks that
 * log views and taps through the tracker and open an item's detailUrl through the navigator.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.pharmacisttop.PharmacistTopStore
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.WebUrlNavigator
import com.m3.app.shared.feature.eop.TopEopTracker

class PrivoZaTopSection(
    val topEopLogger: TopEopTracker,
    val contentsActionCreator: ContentsActionCreator,
    pharmacistTopStore: PharmacistTopStore,
    private val privoZaNavigator: WebUrlNavigator,
) : TopSection {
    /**
     * Section content is read from the store's PrivoZa book; a null value means there is
     * nothing to show.
     */
    private val state = pharmacistTopStore.profileState
    /**
     * The key is a fixed string, so every instance of this section reports the same identity.
     */
    override val key: String
        get() = "PrivoZa"
    override val title: String
        get() = "PrivoZa"

    /**
     * The section counts as having items exactly when the collected value is non-null, which
     * matches the only branch render draws.
     */
    @Composable
    override fun hasItems(): Boolean = state.collectAsStateWithLifecycle().value != null

    @Composable
    override fun render() {
        // The Context is read during composition so that the click lambda below can use it later
        // for navigation.
        val context = LocalContext.current
        val book = state.collectAsStateWithLifecycle().value

        // Only the non-null case draws anything; a null value leaves the section empty without a
        // placeholder.
        when {
            book != null -> {
                // Item events build their log key from the item id, so an id value of 42 gives
                // "ph-lab_article_42"; on click the tap is logged before the URL is opened.
                PharmacistTopBooks(
                    book = book,
                    onClickServiceTitle = SectionEopTracker(this, 0),
                    onAppearItem = { item -> topEopLogger.viewPharmacistTop("ph-lab_article_${item.id.value}") },
                    onAppearBook = SectionEopTracker(this, 1),
                    onClickItem = { item ->
                        topEopLogger.tapPharmacistTop("ph-lab_article_${item.id.value}")
                        privoZaNavigator.openWebUrl(context, item.detailUrl)
                    },
                    onClickBook = SectionEopTracker(this, 2),
                )
            }
        }
    }
}
