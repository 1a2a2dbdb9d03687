/*
 * Shows the Telvanor conference list on the top screen and turns taps and impressions into
 * navigation and tracking. The store's categories flow passes through SectionSelectorFlow.
 * hasItems and render each collect it starting from an empty list, so the section stays hidden
 * while the list is empty. A tap on the service title switches to the Telvanor tab. Each shown
 * item logs its conference id. An item tap opens the detail screen with a new
 * ProjectPerformanceParameter and LauncherId.Top, then logs the tap.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.domain.ExternalAppHandler
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.feature.alrabex.section.SectionSelectorFlow
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.telvanor.TelvanorStore
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.android.feature.topcommon.component.section.TelvanorSection as TelvanorSectionComponent
import com.m3.app.android.navigator.TelvanorDetailNavigator
import com.m3.app.shared.feature.eop.TopEopTracking
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import telvanor.ConferenceId

/**
 * Telvanor section: the conferences of the store's service-top category; a tap opens the
 * conference's detail screen.
 */
class TelvanorSection @AssistedInject internal constructor(
    @Assisted private val topEopLogger: TopEopTracking,
    @Assisted val eopPage: TrackingKey,
    telvanorStore: TelvanorStore,
    private val telvanorNavigator: TelvanorDetailNavigator,
    private val externalAppLauncher: ExternalAppHandler,
    private val contentsActionCreator: ContentsActionCreator
) : TopSection {
    override val title = "Telvanor"
    override val key: String = "Telvanor"

    /**
     * Built once per instance, so hasItems and render collect the same flow.
     */
    private val alraBexSection = SectionSelectorFlow(telvanorStore.categories, 15)
    @Composable
    override fun hasItems(): Boolean {
        val list = alraBexSection.collectAsStateWithLifecycle(initialValue = emptyList()).value
        // Only the emptiness of the collected list decides whether the section is shown.
        return list.isNotEmpty()
    }

    @Composable
    override fun render() {
        // Captured during composition so the click lambda can pass the current Context to the
        // detail navigator.
        val context = LocalContext.current
        val telvanorList = alraBexSection.collectAsStateWithLifecycle(initialValue = emptyList()).value

        // Both the view log and the tap log rebuild a ConferenceId from the item's raw
        // conferenceId value.
        TelvanorSectionComponent(
            items = telvanorList as List<TelvanorListItem>,
            onClickServiceTitle = {
                contentsActionCreator.switchTab(M3Service.TELVANOR)
                topEopLogger.tapTelvanorMore()
            },
            onAppearItem = { item ->
                topEopLogger.viewTelvanorId(ConferenceId(item.conferenceId.value))
            },
            onClickItem = { item ->
                telvanorNavigator.openTelvanorDetail(
                    context,
                    TelvanorDetailParameter.DetailItem(item.detailItem),
                    ProjectPerformanceParameter(),
                    LauncherId.Top,
                )
                topEopLogger.tapTelvanorId(ConferenceId(item.conferenceId.value))
            },
        )
    }
}
