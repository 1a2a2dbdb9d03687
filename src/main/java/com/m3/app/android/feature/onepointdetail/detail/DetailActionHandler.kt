/*
 * One function object serves three activity actions, chosen by kind: 0 builds the detail view
 * model through its factory from the activity's list, start index, performance parameter and
 * launcher id; 1 opens the customize area; any other kind shows an error dialog.
 */
package com.m3.app.android.feature.onepointdetail.detail

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.feature.common.ext.showErrorDialog

class DetailActionHandler(
    private val activity: OnePointDetailDetailActivity,
    private val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Value is cast unchecked, so it must match kind or a ClassCastException is thrown.
        return when (kind) {
            0 -> (value as OnePointDetailDetailViewModel.Factory).create(
                activity.detailParameterList,
                activity.initialIndex,
                activity.projectPerformanceParameter,
                activity.launcherId,
            )
            1 -> with(activity) { commonNavigator.openCustomizeArea(this, value as HasDetailUrl) }
            else -> with(activity) { showErrorDialog(value as AppException) }
        }
    }
}
