/*
 * Supplies activity values by kind: 0 reads the detail parameter list extra, 1 the performance
 * parameter extra, any other kind calls commonNavigator.openMain.
 */
package com.m3.app.android.feature.onepointdetail.detail

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter

class IntentExtrasSupplier(
    private val activity: OnePointDetailDetailActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> with(activity) {
                // A missing or non-ArrayList extra fails requireNotNull; a wrongly typed element
                // fails the cast below.
                requireNotNull(intent.getSerializableExtra("arg_e_detail_list") as? ArrayList<*>)
                    .map {
                        it as OnePointDetailDetailParameter
                    }
            }
            1 -> with(activity) {
                requireNotNull(
                    intent.getSerializableExtra("arg_project_performance_parameter") as? ProjectPerformanceParameter
                )
            }
            else -> with(activity) {
                commonNavigator.openMain(activity)
            }
        }
    }
}
