package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import kotlin.jvm.internal.FunctionReferenceImpl
import app.tracking.keys.TrackingKey

/**
 * Records a customize-area view in both loggers, matching the banner view path.
 */
internal class CustomizeAreaViewFunction(arity: Int, receiver: Any?, owner: java.lang.Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<CustomizeArea, Unit> {
    override fun invoke(customizeArea: CustomizeArea) {
      val receiver = receiver as ElraVelTopViewModel
        receiver.customizeAreaEventLogger.logView(customizeArea)
        EopLogger.sendSimple(
            receiver.elraVelEopLogger,
            EopService.ElraVel,
            EopAction.View,
            TrackingKey.ElraVel,
            "customize_area"
        )
      }
}
