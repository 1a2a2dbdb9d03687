/*
 * Supplies a top-screen section listing the items of the store's NotAnswered category that have a
 * non-null answer. The store's category flow is mapped once into this list. Both hasContent and
 * Content collect it with lifecycle awareness, starting from an empty list, so the section reports
 * no content until the store emits. Taps open the survey service or a single item's URL and log
 * the click.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.enquete.EnqueteStore
import com.m3.app.android.domain.enquete.model.EnqueteCategoryId
import com.m3.app.android.domain.enquete.model.EnqueteItem
import com.m3.app.android.feature.topcommon.component.section.EnqueteSection as EnqueteSectionComponent
import com.m3.app.android.navigator.EnqueteNavigator
import com.m3.app.shared.feature.eop.TopEopLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class EnqueteSection(
    private val topEopLogger: TopEopLogger,
    enqueteStore: EnqueteStore,
    private val enqueteNavigator: EnqueteNavigator,
    private val contentsActionCreator: ContentsActionCreator
) : TopSection {
    override val name: String = "Enquete"
    override val key: String = "Enquete"

    /**
     * A missing NotAnswered category or null items yields an empty list. For example, items whose
     * answers are null, "x" and null give one item.
     */
    private val selectedItemsFlow: Flow<List<EnqueteItem>> = enqueteStore.categories.map { categories ->
        categories.find { it.id == EnqueteCategoryId.NotAnswered }
            ?.items
            ?.filter { it.answer != null }
            .orEmpty()
    }

    @Composable
    override fun hasContent(): Boolean {
        // On first composition this returns false until the flow emits.
        val items = selectedItemsFlow.collectAsStateWithLifecycle(emptyList()).value
        return items.isNotEmpty()
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val items = selectedItemsFlow.collectAsStateWithLifecycle(emptyList()).value
        // The show-more callback only logs here, while the other two navigate before logging.
        EnqueteSectionComponent(
            items,
            onAllShowListPushed = {
                contentsActionCreator.openService(M3Service.ENQUETE)
                topEopLogger.logEnqueteClick()
            },
            onShowMoreButtonPushed = {
                topEopLogger.logEnqueteShowMore()
            },
            onQuestionCardPushed = { item ->
                enqueteNavigator.openEnquete(context, item.url.toString())
                topEopLogger.logEnqueteClick()
            }
        )
    }
}
