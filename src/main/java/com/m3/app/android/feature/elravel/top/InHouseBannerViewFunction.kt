package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import kotlin.jvm.internal.FunctionReferenceImpl
import app.tracking.keys.TrackingKey

/**
 * Records a banner view twice: once in the customize-area logger and once as a view event under
 * the "customize_area" key.
 */
internal class InHouseBannerViewFunction(arity: Int, receiver: Any?, owner: java.lang.Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<InHouseBanner, Unit> {
    override fun invoke(inHouseBanner: InHouseBanner) {
        val receiver = receiver as ElraVelTopViewModel
        receiver.customizeAreaEventLogger.logView(inHouseBanner)
        EopLogger.sendSimple(
            receiver.elraVelEopLogger,
            EopService.ElraVel,
            EopAction.View,
            TrackingKey.ElraVel,
            "customize_area"
        )
    }
}
