/*
 * Records that an in-house banner was shown. The banner tracker logs an impression, and the EOP
 * logger records a View action labelled customize_area, the same label that a tap uses in
 * CustomizeAreaBannerClickAction. No navigation event is queued.
 */
package unnamed

import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.feature.dailymission.DailyMissionViewModel
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlin.jvm.internal.FunctionReferenceImpl
import tracking.EopScreen

internal class CustomizeAreaViewAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : (InHouseBanner) -> Unit,
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags) {
    override fun invoke(p1: InHouseBanner) {
        val viewModel = this.receiver as DailyMissionViewModel
        viewModel.inHouseBannerTracker.trackImpression(p1)
        viewModel.eopLogger.logEvent(EopService.DailyMission, EopAction.View, EopScreen.DailyMission, "customize_area")
    }
}
