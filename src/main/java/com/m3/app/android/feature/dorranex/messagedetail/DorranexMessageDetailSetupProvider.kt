/*
 * Gives the activity an initial index, a launcher id or a jump to the main screen, chosen by
 * caseIndex. A missing index yields 0, while a missing launcher id throws.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import com.m3.app.android.domain.eop.LauncherId

internal class DorranexMessageDetailSetupProvider constructor(
    private val activity: DorranexMessageDetailActivity,
    private val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> activity.intent.getIntExtra("arg_initial_index", 0)
        1 -> requireNotNull(activity.intent.getSerializableExtra("arg_launcher_id") as? LauncherId)
        else -> {
            activity.commonNavigator.openMain(activity)
            Unit
        }
    }
}
