/*
 * Shows a form for reporting a post, with a reason spinner, a free-text detail field and a send
 * button, all mirrored from the view model's uiState. User input goes into the view model through
 * the text watcher, the spinner listener and the send click, and each uiState field comes back
 * through its own distinct collector to update the title, spinner, text field and button. Error
 * and submit events carry a handled flag, so each is acted on once and then marked. A submit event
 * closes the screen, and a screen log is sent on each resume.
 */
package com.m3.app.android.feature.community.report

import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.m3.app.android.domain.community.model.ComplaintReportReason
import com.m3.app.android.feature.common.ext.showErrorDialogWithCallbacks
import com.m3.app.android.feature.community.R
import com.m3.app.android.feature.community.databinding.CommunityActivityReportInappropriatePostBinding
import androidx.core.widget.doAfterTextChanged
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

class ReportInappropriatePostActivity : Hilt_ReportActivity() {
  companion object {
    const val DEFAULT_INDEX = 0
  }

  val parameters by lazy { intent.extras }
  val binding by lazy { CommunityActivityReportInappropriatePostBinding.inflate(layoutInflater, null, false) }
  val viewModel: ReportInappropriatePostViewModel by viewModels(
    extrasProducer = {
      // Hands the launch arguments to the view model.
      MutableCreationExtras(defaultViewModelCreationExtras).apply {
        // When the intent has no extras the key stays unset, so the view model gets no default
        // arguments.
        parameters?.let { set(DEFAULT_ARGS_KEY, it) }
      }
    },
  )

  override fun finish() {
    super.finish()
    // Runs after super.finish so the exit plays the fade-out, with no animation for the screen
    // coming back.
    overridePendingTransition(0, R.anim.fadeout_anim)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding is lazy, so this first access inflates the layout before any view below is
    // touched.
    setContentView(binding.root)
    enableEdgeToEdge()
    WindowInsetsControllerCompat(window, window.decorView).run {
      val isLightTheme = true

      isAppearanceLightStatusBars = isLightTheme
    }

    with(binding) {
      setSupportActionBar(binding.toolbar)
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
      supportActionBar?.setHomeButtonEnabled(true)

      // The title takes the report count, and distinctUntilChanged skips re-setting it when other
      // uiState fields change.
      viewModel.uiState
        .map { it.reportCount }
        .distinctUntilChanged()
        .onEach { setTitle(getString(R.string.reportInappropriateComment_title, it)) }
        .flowWithLifecycle(lifecycle)
        .launchIn(lifecycleScope)

      lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
          // The handled flag keeps each error event to one dialog, even if the same event object
          // is collected again after the screen restarts.
          viewModel.errorEvents.collect { errorEvent ->
            if (!errorEvent.handled) {
              showErrorDialogWithCallbacks(
                errorEvent.content,
              ) {
                // The trailing lambda passed to the dialog helper sends a tap log tagged
                // report_error.
                viewModel.logger.sendSimple(
                  EopService.Community,
                  EopAction.Tap,
                  TrackingKey.CommunityReport,
                  "report_error",
                )
              }
              // The event is marked as soon as the dialog is shown, not when it is dismissed.
              errorEvent.handled = true
            }
          }
        }
      }

      // Items follow ComplaintReportReason.values() order, so spinner position i stands for
      // values()[i]. The exhaustive when means a new reason will not compile until it has a label.
      typeSpinner.adapter =
        ArrayAdapter(
          this@ReportInappropriatePostActivity,
          android.R.layout.simple_spinner_dropdown_item,
          ComplaintReportReason
            .values()
            .map {
              this@ReportInappropriatePostActivity.getString(
                when (it) {
                  ComplaintReportReason.THIRDPARTY -> R.string.category_thirdparty
                  ComplaintReportReason.PRIVACY -> R.string.category_privacy
                  ComplaintReportReason.ILLEGAL -> R.string.category_illegal
                  ComplaintReportReason.DISREPUTE -> R.string.category_disrepute
                  ComplaintReportReason.NUISANCE -> R.string.category_nuisance
                  ComplaintReportReason.OTHER -> R.string.category_other
                },
              )
            },
        )

      typeSpinner.onItemSelectedListener = ReportReasonSpinnerListener(this@ReportInappropriatePostActivity)

      viewModel.uiState
        .map { it.reason }
        .distinctUntilChanged()
        .onEach {
          // indexOf turns the reason back into the spinner position, using the same values() order
          // the adapter was built from.
          binding.typeSpinner.setSelection(ComplaintReportReason.values().indexOf(it))
        }.flowWithLifecycle(lifecycle)
        .launchIn(lifecycleScope)

      // A null Editable is sent as an empty message.
      detailEditText.doAfterTextChanged { viewModel.onMessageChanged(it?.toString() ?: "") }
      viewModel.uiState
        .map { it.message }
        .distinctUntilChanged()
        .onEach {
          // setText runs only when the text differs, because setting it would fire
          // doAfterTextChanged again, push the same text back to the view model and move the
          // cursor.
          if (binding.detailEditText.text.toString() != it)binding.detailEditText.setText(it)
        }.flowWithLifecycle(lifecycle)
        .launchIn(lifecycleScope)

      saveButton.setOnClickListener { viewModel.send() }

      viewModel.uiState
        .map { it.isSendButtonClickable }
        .distinctUntilChanged()
        .onEach { binding.saveButton.isEnabled = it }
        .flowWithLifecycle(lifecycle)
        .launchIn(lifecycleScope)

      // Keeps the content clear of the system bars.
      ViewCompat.setOnApplyWindowInsetsListener(root, { v, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Margins rather than padding push the whole root inside the system bars, and the insets
        // are returned unconsumed for any later listeners.
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
          leftMargin = insets.left
          topMargin = insets.top
          rightMargin = insets.right
          bottomMargin = insets.bottom
        }
        windowInsets
      })
    }

    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Only the None event is handled, and it closes the screen after a send.
        viewModel.submitEvents.collect { event ->
          if (!event.handled) {
            when (event.content) {
              is ReportInappropriatePostViewModel.ViewEvent.None -> {
                finish()
              }
            }
            event.handled = true
          }
        }
      }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean =
    when (item.itemId) {
      // The toolbar up arrow closes the screen with the same fade-out as finish.
      android.R.id.home -> {
        finish()
        true
      }

      else -> super.onOptionsItemSelected(item)
    }

  override fun onResume() {
    super.onResume()
    // Sent on every resume, so returning from the background logs the screen again.
    viewModel.logger.sendSimple(
      EopService.Community,
      EopAction.Tap,
      TrackingKey.CommunityReport,
      "community_report",
    )
  }
}
