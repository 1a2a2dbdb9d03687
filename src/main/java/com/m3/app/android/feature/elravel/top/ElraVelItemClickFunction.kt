package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import com.m3.app.android.domain.elravel.model.ElraVelListItem
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

/**
 * Article tap callback: it finds the selected category, leaving out the Special category, and
 * queues a detail navigation carrying that category's article ids and the tapped item's position,
 * then sends a Tap event and an analytics click event.
 */
internal class ElraVelItemClickFunction(private val receiver: Any?) : Function1<ElraVelListItem, Unit> {
    override fun invoke(item: ElraVelListItem) {
        val receiver = receiver as ElraVelTopViewModel
        val categoryId = receiver.uiState.value.selectedCategoryId ?: return
        // Special is filtered out, so a tap while Special is selected returns here with no
        // navigation and no logging.
        val cid = receiver.elraVelStore.categories.value.filter { it.id != ElraVelCategoryId.Special }.find { it.id == categoryId } ?: return

        val articleList = cid.items.map { it.id }
        // For item ids [a, b, c] and a tap on b this is 1; indexOfFirst gives -1 when the tapped
        // id is not among the category's items.
        val initialIndex = articleList.indexOfFirst { it == item.id }

        while (true) {
          val old = receiver.mutableItems.value
          // The ids go into a new ArrayList, so the effect holds its own list rather than the
          // category's.
          if (receiver.mutableItems.compareAndSet(old, old + ElraVelTopEffect.NavigateToDetail(ArrayList(articleList), initialIndex))) {
            break
          }
        }

        receiver.elraVelEopLogger.sendSimple(
            EopService.ElraVel,
            EopAction.Tap,
            TrackingKey.ElraVel,
            "elravel_" + cid.id.value + "_" + item.id.value
        )
        receiver.analyticsLogger.logEvent(
            hashMapOf(
                "screen" to "elravel_top",
                "event" to "click_item",
                "article_id" to item.id.value
            )
        )
      }
}
