package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import kotlin.jvm.internal.FunctionReferenceImpl
import mapping.toSharedActionType
import app.tracking.keys.TrackingKey

/**
 * Switches the selected category, then logs the tap with the category's shared id appended after
 * "controller_".
 */
internal class CategoryTapFunction(arity: Int, receiver: Any?, owner: java.lang.Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<ElraVelCategoryId, Unit> {
    override fun invoke(categoryId: ElraVelCategoryId) {
      val receiver = receiver as ElraVelTopViewModel
      receiver.selectedCategory.value = categoryId
      val sharedCategoryId = categoryId.toSharedActionType()
      EopLogger.sendSimple(
          receiver.elraVelEopLogger,
          EopService.ElraVel,
          EopAction.Tap,
          TrackingKey.ElraVel,
          "controller_" + sharedCategoryId.value
      )
    }
}
