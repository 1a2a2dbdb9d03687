/*
 * Drives the screen where a user reports a conference comment. The view model owns the reason,
 * message and send-button state, and the activity mirrors that state into the spinner, text field
 * and button while passing user edits back to the view model. Error and navigation events are
 * collected only while the activity is started and handed to two collectors, which show a dialog
 * or close the screen. Each resume logs a page view.
 */
package com.m3.app.android.feature.conference.report

import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.m3.app.android.domain.conference.ConferenceAbuseType
import com.m3.app.android.feature.conference.R
import com.m3.app.android.feature.conference.databinding.ConferenceActivityReportComplaintBinding
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ReportComplaintActivity : Hilt_ReportActivity() {

    private val binding by lazy { ConferenceActivityReportComplaintBinding.inflate(layoutInflater) }

    /** The comment to report comes in the starting Intent (ConferenceNavigator.showReportComplaint). */
    internal val viewModel: ReportComplaintViewModel by viewModels()

    /**
     * Every close path, including the toolbar's up arrow and the navigation event, goes through
     * here so the fade-out exit animation plays. An enter value of 0 means no enter animation.
     */
    override fun finish() {
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(DEFAULT_FLAGS, R.anim.alpha_transition_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // ステータスバーのアイコンを暗色にする
        enableEdgeToEdge()
        val window = window
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true

        // Toolbar の設定
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        title = getString(R.string.report_complaint_title)

        // repeatOnLifecycle cancels collection on stop and restarts it on start. Because the
        // collector marks events handled, an event delivered again on restart is filtered out
        // instead of showing a second dialog.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 未処理のイベントだけを受け取る
                viewModel.errorEvents
                    .filter { !it.handled }
                    .collect(ErrorEventCollector(this@ReportComplaintActivity))
            }
        }

        // Spinner positions follow the order of ConferenceAbuseType.entries, so position i is
        // entries[i]. The reason observer below relies on this when it calls indexOf.
        binding.spinner.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            // 内容は `ConferenceAbuseType` の順番で
            ConferenceAbuseType.entries.map {
                // The when is used as an expression, so adding an enum constant without a label
                // string fails to compile.
                val resId = when (it) {
                    ConferenceAbuseType.THIRDPARTY -> R.string.report_complaint_reason_thirdparty
                    ConferenceAbuseType.PRIVACY -> R.string.report_complaint_reason_privacy
                    ConferenceAbuseType.PATIENT_INFO -> R.string.report_complaint_reason_patient_info
                    ConferenceAbuseType.ILLEGAL -> R.string.report_complaint_reason_illegal
                    ConferenceAbuseType.DISREPUTE -> R.string.report_complaint_reason_disrepute
                    ConferenceAbuseType.NUISANCE -> R.string.report_complaint_reason_nuisance
                    ConferenceAbuseType.OTHER -> R.string.report_complaint_reason_other
                }
                getString(resId)
            },
        )
        binding.spinner.onItemSelectedListener = ReportComplaintSpinnerListener(this)

        // distinctUntilChanged limits setSelection to real reason changes. For example, a reason
        // equal to the third entry selects position 2.
        viewModel.state
            .map { it.reason }
            .distinctUntilChanged()
            .onEach { reason ->
                binding.spinner.setSelection(ConferenceAbuseType.entries.indexOf(reason))
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // Every keystroke is forwarded, so the view model's message stays current without waiting
        // for submit.
        binding.detailEditText.addTextChangedListener { message ->
            viewModel.updateMessage(message.toString())
        }
        viewModel.state
            .map { it.message }
            .distinctUntilChanged()
            .onEach { message ->
                if (binding.detailEditText.text.toString() != message) {
                    binding.detailEditText.setText(message)
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        binding.submitButton.setOnClickListener {
            viewModel.sendReport()
        }
        // The button follows isSendButtonClickable, so clicks reach sendReport only while the
        // state allows it.
        viewModel.state
            .map { it.isSendButtonClickable }
            .distinctUntilChanged()
            .onEach { isClickable ->
                binding.submitButton.isEnabled = isClickable
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // Edge-to-edge drawing puts content under the navigation bar, so the root gets bottom
        // padding equal to the system bar inset. Returning the insets unconsumed lets child views
        // still see them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(bottom = systemBars.bottom)
            insets
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 未処理のイベントだけを受け取る
                viewModel.navigationEvents
                    .filter { !it.handled }
                    .collect(NavigationEventCollector(this@ReportComplaintActivity))
            }
        }
    }

    /**
     * The toolbar's up arrow closes the screen through the overridden finish, and other items get
     * the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        finish()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    /**
     * This runs on every resume, so coming back to this screen from elsewhere records another page
     * view.
     */
    override fun onResume() {
        super.onResume()
        viewModel.eopLogger.sendSimple(
            service = EopService.Conference,
            action = EopAction.PageView,
            page = TrackingKey.ConferenceReport,
            contents = "conference_report",
        )
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
