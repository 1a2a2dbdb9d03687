/*
 * Turns each consumable MainUiState event into navigation on the activity's NavController, and for
 * the force-update state also shows an alert the user cannot dismiss. Loading and force-update
 * both go to the loading fragment and differ only in their back-stack options. The event is marked
 * handled once its branch finishes.
 */
package com.m3.app.android

import androidx.appcompat.app.AlertDialog
import androidx.navigation.navOptions
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(
    private val activity: MainActivity
): FlowCollector<ConsumableEvent<MainUiState>> {
    override suspend fun emit(value: ConsumableEvent<MainUiState>) {
        when (val event = value.content) {
            MainUiState.LoadingState -> {
                activity.navController.navigate(R.id.loadingFragment, null, navOptions(LoadingNavOptions))
            }
            is MainUiState.ForceUpdateState -> {
                activity.navController.navigate(R.id.loadingFragment, null, navOptions(ForceUpdateNavOptions))
                // イベント配信を受けて、アラートを表示する
                val appUpdateNotice = event.appUpdateNotice
                AlertDialog.Builder(activity).run {
                    setTitle(R.string.force_update_title)
                    setPositiveButton(R.string.force_update_button, null)
                    setCancelable(false)
                    // メッセージを設定
                    appUpdateNotice.message?.let {
                        setMessage(it)
                    }
                    // ダイアログを表示し、ボタンを操作
                    val alert = show()
                    // This is set after show() because getButton returns null before then.
                    // Replacing the click handler this way keeps a tap from closing the dialog,
                    // and with setCancelable(false) the dialog stays on screen.
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                        ForceUpdateClickListener(activity, appUpdateNotice)
                    )
                }
            }
            MainUiState.IdleState -> {
                activity.navController.navigate(R.id.home, null, navOptions(HomeNavOptions))
            }
            is MainUiState.ContentState -> {
                val action = IdleFragmentDirections.actionContentFragmentState(event.isContentsInfoHidden)
                // The Safe Args action supplies the destination id and a Bundle holding
                // isContentsInfoHidden.
                activity.navController.navigate(action.actionId, action.arguments, null)
            }
        }

        value.handled = true
    }
}
