/*
 * Turns each effect into a call to the matching callback passed in by the screen, then marks the
 * event handled so the filtering collector skips it if it arrives again.
 */
package com.m3.app.android.feature.mitaro.detail

import android.net.Uri
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModel.Effect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class MitaRoDetailEventHandler(
  private val handleDeepLink: (destination: DeepLinkDestination) -> Unit,
  private val finishActivity: () -> Unit,
  private val finishAllActivitiesExceptMain: () -> Unit,
  private val showError: (error: Throwable) -> Unit,
  private val showWebView: (uri: Uri) -> Unit,
) : FlowCollector<ConsumableEvent<Effect>> {
  /**
   * The handled flag is set only after the callback returns, so a callback that throws leaves the
   * event unhandled and it can be delivered again.
   */
  override suspend fun emit(value: ConsumableEvent<Effect>) {
    val effect = value.content
    when (effect) {
      is Effect.DeepLink -> handleDeepLink(effect.appDeepLink)
      // Finish and FinishAll are matched by equality rather than by type, so they carry no data to
      // pass on.
      Effect.Finish -> finishActivity()
      Effect.FinishAll -> finishAllActivitiesExceptMain()
      is Effect.ShowError -> showError(effect.error)
      is Effect.ShowWebView -> showWebView(effect.url)
    }
    // Mark the event as consumed so it is not dispatched again.
    value.handled = true
  }
}
