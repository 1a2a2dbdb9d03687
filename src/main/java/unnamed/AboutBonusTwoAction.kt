/*
 * Bound to a DailyMissionViewModel as its receiver, this no-argument function reference shows the
 * second bonus explanation dialog and logs a tap labelled about_bonus_2.
 */
package unnamed

import com.m3.app.android.feature.dailymission.DailyMissionViewModel
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlin.jvm.internal.FunctionReferenceImpl
import tracking.EopScreen

internal class AboutBonusTwoAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : () -> Unit,
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags) {
    override fun invoke() {
        val viewModel = this.receiver as DailyMissionViewModel
        // Only the second flag is set here; ResetLoadingFlagsAction clears both flags together.
        viewModel.isAboutBonus2DialogVisible.value = true
        viewModel.eopLogger.logEvent(EopService.DailyMission, EopAction.Tap, EopScreen.DailyMission, "about_bonus_2")
    }
}
