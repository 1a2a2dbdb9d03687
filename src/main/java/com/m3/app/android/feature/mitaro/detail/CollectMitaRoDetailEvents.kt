/*
 * Feeds the detail screen's effect flow through a filter that drops already handled events, then
 * into a handler that runs the caller's UI callback for each effect.
 */
package com.m3.app.android.feature.mitaro.detail

import android.net.Uri
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModel.Effect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow

internal suspend fun CollectMitaRoDetailEvents(
  effectFlow: Flow<ConsumableEvent<Effect>>,
  handleDeepLink: (destination: DeepLinkDestination) -> Unit,
  finishActivity: () -> Unit,
  finishAllActivitiesExceptMain: () -> Unit,
  showError: (error: Throwable) -> Unit,
  showWebView: (uri: Uri) -> Unit,
) {
  // The collector skips events whose handled flag is set, so an event emitted again is not acted
  // on twice.
  MitaRoDetailEventCollector(effectFlow).collect(
    MitaRoDetailEventHandler(
      handleDeepLink = handleDeepLink,
      finishActivity = finishActivity,
      finishAllActivitiesExceptMain = finishAllActivitiesExceptMain,
      showError = showError,
      showWebView = showWebView,
    ),
  )
}
