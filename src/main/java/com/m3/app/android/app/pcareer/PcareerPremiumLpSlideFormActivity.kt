/*
 * Hosts the multi-step form and decides what back navigation does at each step. The toolbar home
 * arrow and the system back press both go through onBackPressed. It reads the step from the child
 * back stack of the last attached fragment and logs a tap. On step 1 it asks before leaving; on
 * steps 2 and 3 it passes the press on. The view model is built lazily from the lateinit
 * collaborators, so they must be assigned before viewModel is first read.
 */
package com.m3.app.android.app.pcareer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import af.EopUserTracker
import com.m3.app.android.R
import com.m3.app.android.client.BitmapClient
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.domain.pcareer.InflowSource
import g.BaseActivity
import ni.PcareerViewModel
import qc.ConfirmDialogFragment
import rd.PcareerClient

@SuppressLint("Registered")
class PcareerPremiumLpSlideFormActivity : BaseActivity() {
    lateinit var inflowSource: InflowSource
    lateinit var pcareerClient: PcareerClient
    lateinit var bitmapClient: BitmapClient

    /**
     * The factory lambda runs on first access and reads all four collaborators, so touching
     * viewModel before any of them is set throws UninitializedPropertyAccessException.
     */
    val viewModel: PcareerViewModel by viewModels {
        PcareerViewModel.Factory(inflowSource, pcareerClient, bitmapClient, eopUserTracker)
    }

    lateinit var toolbar: Toolbar

    lateinit var eopUserTracker: EopUserTracker

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Example: two child back stack entries give step 3, logged as prev_3. If no fragment is
     * attached, nothing is logged and the press is swallowed.
     */
    override fun onBackPressed() {
        // 現在のステップを取得（子Fragmentのbackstack数 + 1）
        supportFragmentManager.fragments.lastOrNull()?.let { currentFragment ->
            val currentStep = currentFragment.childFragmentManager.backStackEntryCount + 1

            // Logged before the branch, so even an unknown step is tracked before the
            // AssertionError.
            eopUserTracker.track(
                EopEvent.TAP,
                "m3comapp_14_1",
                "prev_$currentStep"
            )

            // 現在のステップに応じて処理
            when (currentStep) {
                1 -> {
                    val bundle = Bundle()
                    bundle.putCharSequence("message", getString(R.string.msg_pcareer_exit))
                    bundle.putInt("positiveButtonLabel", R.string.label_pcareer_exit)
                    bundle.putInt("negativeButtonLabel", R.string.label_pcareer_continue)
                    bundle.putBoolean("hasNegativeButton", true)
                    val dialog = ConfirmDialogFragment()
                    dialog.arguments = bundle
                    dialog.setTargetFragment(null, 1)
                    dialog.show(supportFragmentManager, "ask_to_finish")

                    // 終了確認ダイアログ画面
                    eopUserTracker.track(
                        EopEvent.PAGE_VIEW,
                        "m3comapp_14_1",
                        "exit_modal"
                    )

                }

                2, 3 -> onBackPressedDispatcher.onBackPressed()
                else -> throw AssertionError("Unknown Step $currentStep")
            }
        }
    }
}
