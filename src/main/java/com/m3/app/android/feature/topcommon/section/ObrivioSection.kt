/*
 * Supplies the top screen's Obrivio section from the store's first category, keeping only its
 * Message items. render shows them through the section component, and a title tap switches to the
 * Obrivio tab. Item appearances and taps are tracked with the category's id as the key. A tap
 * opens the message detail with the whole section as a list the user can page through.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.ObrivioStore
import com.m3.app.android.domain.obrivio.model.ObrivioCategory
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.obrivio.model.ObrivioListItem
import com.m3.app.android.feature.topcommon.component.section.ObrivioSection as ObrivioSectionComponent
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.shared.feature.eop.TopEopTracking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import message.id.IntKey
import message.id.ObrivioMessageBodyId

/**
 * Top-screen section for the MSL messages (Obrivio) of the store's first category; a tap opens
 * the message detail, paging through the section's messages.
 */
class ObrivioSection(
    private val topEopLogger: TopEopTracking,
    val eopPage: TrackingKey,
    obrivioStore: ObrivioStore,
    private val obrivioNavigator: ArticleNavigator,
    private val contentsActionCreator: ContentsActionCreator,
) : TopSection {

    override val key: String
        get() = "Obrivio"

    override val title: String
        get() = "Obrivio"

    /**
     * Only the first category is used; an empty store gives null.
     */
    private val category: Flow<ObrivioCategory?> = obrivioStore.itemsState.map { it.firstOrNull() }

    /**
     * Non-message items are dropped, so the positions passed on count messages only; a null
     * category gives an empty list.
     */
    private val items: Flow<List<ObrivioListItem.Message>> = category.map { category ->
        category?.items.orEmpty().filterIsInstance<ObrivioListItem.Message>()
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        val sectionCategory by category.collectAsStateWithLifecycle(null)
        val sectionItems by items.collectAsStateWithLifecycle(emptyList())
        // Until a category arrives, the tracking key falls back to 0 in place of the id.
        val categoryKey = IntKey.IntValueKey(sectionCategory?.id?.value ?: 0)
        ObrivioSectionComponent(
            items = sectionItems,
            onClickServiceTitle = {
                contentsActionCreator.switchTab(M3Service.OBRIVIO)
                topEopLogger.tapObrivioMore()
            },
            onAppearItem = { message ->
                topEopLogger.viewMslkunMessage(categoryKey, ObrivioMessageBodyId(message.messageBodyId.value))
            },
            onClickItem = { message ->
                val detailParameterList = sectionItems.map {
                    // Each message maps to its body id and service type in section order, so the
                    // indexOf position points at the tapped message. For example, tapping the
                    // second message passes index 1. If two messages are equal, indexOf gives the
                    // position of the first.
                    ObrivioDetailParameter(messageBodyId = it.messageBodyId, serviceType = it.serviceType)
                }
                obrivioNavigator.openObrivioMessageDetail(
                    context,
                    detailParameterList,
                    sectionItems.indexOf(message),
                    ProjectPerformanceParameter(),
                    sectionCategory?.id,
                    LauncherId.Top,
                )
                topEopLogger.tapMslkunMessage(categoryKey, ObrivioMessageBodyId(message.messageBodyId.value))
            },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        val sectionItems by items.collectAsStateWithLifecycle(emptyList())
        // Reads false until the items flow first emits, because the collection starts from an
        // empty list.
        return sectionItems.isNotEmpty()
    }
}
