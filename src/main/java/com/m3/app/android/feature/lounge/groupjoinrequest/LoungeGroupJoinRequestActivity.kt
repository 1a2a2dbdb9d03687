/*
 * Hosts the group join-request Compose screen inside a view-binding layout and closes with a
 * slide-down animation. The group id comes from the arg_group_id extra and is handed to the view
 * model's factory when the view model is first created; if the extra is missing, requireNotNull
 * throws IllegalArgumentException at that point.
 */
package com.m3.app.android.feature.lounge.groupjoinrequest

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import app.domain.ExternalAppHandler
import com.m3.app.android.R
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.ActivityLoungeGroupJoinRequestBinding
import theme.AppTheme

class LoungeGroupJoinRequestActivity : GroupJoinRequestActivityBase() {

  /**
   * Must be assigned before the screen asks to open an external browser, because reading it
   * earlier throws UninitializedPropertyAccessException.
   */
  internal lateinit var externalAppHandler: ExternalAppHandler

  private val groupId by lazy {
    LoungeGroupId(requireNotNull(intent.getStringExtra("arg_group_id")))
  }

  /**
   * The factory runs only when no view model exists yet, so after a configuration change the
   * retained one keeps its original group id.
   */
  val viewModel by viewModels<LoungeGroupJoinRequestViewModel>(
    extrasProducer = {
      defaultViewModelCreationExtras.withCreationCallback<LoungeGroupJoinRequestViewModel.Factory> { factory ->
        factory.create(groupId.value)
      }
    },
  )

  override fun finish() {
    super.finish()
    // An enter animation of zero leaves the activity underneath still while this one slides down.
    overridePendingTransition(0, R.anim.slide_out_down)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()
    // With edge-to-edge the content draws behind the status bar, so the status bar icons are set
    // to the dark style meant for light content.
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    val binding = ActivityLoungeGroupJoinRequestBinding.inflate(layoutInflater)

    // finishActivity goes through finish so back from the screen also plays the slide-down animation.
    binding.composeJoinRequestScreen.setContent {
      AppTheme {
        LoungeGroupJoinRequestScreen(
          viewModel = viewModel,
          finishActivity = ::finish,
          navigateToExternalBrowser = { externalAppHandler.open(it) },
          showError = { error, action -> showErrorSnackbar(binding.root, error, action) },
        )
      }
    }
    setContentView(binding.root)
  }
}
