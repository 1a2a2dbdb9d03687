package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.domain.ExternalAppHandler
import app.tracking.keys.TrackingKey
import app.ui.section.TelvanorItemList
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.telvanor.TelvanorStore
import com.m3.app.android.feature.alrabex.section.SectionSelectorFlow
import com.m3.app.android.navigator.TelvanorDetailNavigator
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.TopEopTracking
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Top-screen section for telvanor items; logging calls such as clickMore and onImpressions are
 * served by the injected TopEopTracking through delegation.
 */
class TelvanorSection @AssistedInject constructor(
    @Assisted topEopLogger: TopEopTracking,
    @Assisted val eopPage: TrackingKey,
    telvanorStore: TelvanorStore,
    private val telvanorNavigator: TelvanorDetailNavigator,
    private val externalAppLauncher: ExternalAppHandler,
    private val contentsActionCreator: ContentsActionCreator
) : TopSection, EopLogger by topEopLogger {

    /**
     * The title and key are the same literal string.
     */
    override val title = "Telvanor"

    override val key: String = "Telvanor"

    /**
     * The number passed alongside the store state is given to SectionSelectorFlow; what it limits
     * is decided there.
     */
    private val alraBexSection = SectionSelectorFlow(telvanorStore.state, 15)
    @Composable
    override fun hasItems(): Boolean {
        // Before the flow emits, the empty initial value makes the section report no items.
        val list = alraBexSection.collectAsStateWithLifecycle(initialValue = emptyList()).value
        return list.isNotEmpty()
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        // This collects the same flow as hasItems separately, so both calls start from an empty
        // list until the first emission.
        val telvanorList = alraBexSection.collectAsStateWithLifecycle(initialValue = emptyList()).value

        TelvanorItemList(
            telvanorItems = telvanorList,
            onClickViewMore = {
                clickMore()
            },
            onClickExternalApp = {
                onClickExternalApp()
            },
            onClick = { item ->
                onClick(context, contentsActionCreator, item)
            }
        )
    }
}
