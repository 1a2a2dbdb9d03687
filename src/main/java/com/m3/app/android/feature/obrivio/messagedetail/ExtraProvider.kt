/*
 * Pulls required serialized extras from the activity's intent, chosen by an integer kind: 0 gives
 * the detail parameter list, 1 the performance parameter, 2 the launcher id.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter

// Reads the required intent extras of the activity; any other kind finishes the activity.
class ExtraProvider(
    private val activity: ObrivioMessageDetailActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                // A missing extra, or one that is not an ArrayList, throws
                // IllegalArgumentException here.
                val list = requireNotNull(
                    activity.intent.getSerializableExtra("arg_detail_parameter_list") as? ArrayList<*>,
                )
                // Each element is cast in turn, so any element of another type throws
                // ClassCastException.
                list.map { it as ObrivioDetailParameter }
            }

            1 -> {
                // A missing or wrongly typed value fails requireNotNull rather than returning
                // null.
                requireNotNull(
                    activity.intent.getSerializableExtra("arg_project_performance_parameter")
                        as? ProjectPerformanceParameter,
                )
            }

            2 -> {
                requireNotNull(activity.intent.getSerializableExtra("arg_launcher_id") as? LauncherId)
            }

            else -> activity.finish()
        }
}
