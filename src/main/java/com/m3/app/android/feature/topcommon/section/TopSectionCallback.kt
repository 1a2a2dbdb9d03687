/*
 * Implements one function object whose behavior is picked by type: 0 handles a FenvoZo medicine
 * tap, and any other value registers a ResumeSyncObserver on a lifecycle and returns a
 * LifecycleObserverCallback. target, context and payload are untyped and cast inside each branch,
 * so callers must pass the types that branch expects or the cast throws.
 */
package com.m3.app.android.feature.topcommon.section

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import com.m3.app.android.feature.pharmacisttop.section.ResumeSyncObserver
import com.m3.app.shared.feature.eop.TopEopTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tracking.DiStationMedicineId

// One class for several callbacks; type picks which one this instance runs.
class TopSectionCallback(
    val target: Any?,
    val context: Any?,
    val payload: Any?,
    val type: Int,
) : (Any?) -> Any {

    override fun invoke(arg: Any?): Any {
        return when (type) {
            // Same order as the section's own tap handler: open the URL, start the detail work in
            // the given scope, then log the tap and the page view, both keyed by the item's
            // medicineId.
            0 -> {
                val item = arg as FenvoZoMedicine
                val section = target as FenvoZoTopSection
                section.fenvoZoNavigator.openUrl(context as Context, item.detailUrl)
                (payload as CoroutineScope).launch {
                    launchFenvoZoDetail(section, item)
                }
                val id = DiStationMedicineId(item.medicineId)
                (section.topEopLogger as TopEopTracking).tapFenvozoTitle(id)
                section.fenvoZoEopLogger.trackPageView(DiStationMedicineId(item.medicineId))
                Unit
            }
            // This branch and the else branch differ only in the context type, the observer's last
            // argument (2 versus 3) and the LifecycleObserverCallback's last argument (0 versus
            // 1).
            1 -> {
                val observer = ResumeSyncObserver(
                    context as ValvaRoTopFragment,
                    payload as androidx.compose.runtime.a0_2,
                    2
                )
                val lifecycle = target as Lifecycle
                lifecycle.a(observer)
                LifecycleObserverCallback(lifecycle, observer, 0)
            }
            else -> {
                val observer = ResumeSyncObserver(
                    context as ItemBadge,
                    payload as androidx.compose.runtime.a0_2,
                    3
                )
                val lifecycle = target as Lifecycle
                lifecycle.a(observer)
                LifecycleObserverCallback(lifecycle, observer, 1)
            }
        }
    }
}
