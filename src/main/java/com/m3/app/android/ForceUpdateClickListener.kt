/*
 * Turns any click into MainActivity's view-model force-update positive action, passing the notice
 * captured at construction; the clicked view is ignored.
 */
package com.m3.app.android

import android.view.View
import com.m3.app.android.domain.app.AppUpdateNotice

class ForceUpdateClickListener(
    private val activity: MainActivity,
    private val appUpdateNotice: AppUpdateNotice,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = activity.viewModel
        viewModel.onClickForceUpdateDialogPositive(appUpdateNotice)
    }
}
