/*
 * Category tab callback: it stores the tapped id as the selected category, then sends a Tap event
 * through elraVelEopLogger.
 */
package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

internal class CategoryTapFunction(private val receiver: Any?) : Function1<ElraVelCategoryId, Unit> {
    override fun invoke(categoryId: ElraVelCategoryId) {
      val receiver = receiver as ElraVelTopViewModel
      receiver.selectedCategory.value = categoryId
      // The label is "controller_" followed by the id's value, so an id whose value is news gives
      // controller_news.
      receiver.elraVelEopLogger.sendSimple(
          EopService.ElraVel,
          EopAction.Tap,
          TrackingKey.ElraVel,
          "controller_" + categoryId.value
      )
    }
}
