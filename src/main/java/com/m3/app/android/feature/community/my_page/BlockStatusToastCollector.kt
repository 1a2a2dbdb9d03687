/*
 * Shows a short toast for each block-status signal from the my-page view model, then marks the
 * event handled so the upstream filter skips it if it is delivered again.
 */
package com.m3.app.android.feature.community.my_page

import android.widget.Toast
import com.m3.app.android.R
import event.Event
import kotlinx.coroutines.flow.FlowCollector

class BlockStatusToastCollector(private val activity: MyPageActivity) :
    FlowCollector<Event<MyPageViewModel.Signal>> {
    override suspend fun emit(value: Event<MyPageViewModel.Signal>) {
        when (value.content) {
            MyPageViewModel.Signal.Success ->
                Toast.makeText(activity, R.string.community_msg_done_block_operation, Toast.LENGTH_SHORT)
            MyPageViewModel.Signal.Failure ->
                Toast.makeText(activity, R.string.common_load_failed_message, Toast.LENGTH_SHORT)
            else -> null
        }?.show()
        // Set even for signals that show no toast, so they are not processed again.
        value.handled = true
    }
}
