/*
 * Starts a reload of the daily-mission screen. It marks the view model as loading, asks the
 * mission action creator for missions and status, and loads in-house banners for the DailyMission
 * display site, keyed by that screen's id.
 */
package unnamed

import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.feature.dailymission.DailyMissionViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import tracking.EopScreen

internal class LoadDailyMissionAction(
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
        // The loading flag is set before the fetches start, and MissionButtonAction ignores taps
        // while it is true.
        viewModel.isLoading.value = true
        viewModel.dailyMissionActionCreator.fetchMissions()
        viewModel.dailyMissionActionCreator.fetchStatus()
        val displaySites = listOf(InHouseBannerDisplaySite.DailyMission)
        viewModel.customizeAreaActionCreator.loadInHouseBanners(EopScreen.DailyMission.screenId, displaySites)
    }
}
