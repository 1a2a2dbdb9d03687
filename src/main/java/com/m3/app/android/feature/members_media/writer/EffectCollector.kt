/*
 * Turns each effect event from the writer detail view model into a call to the matching callback,
 * then marks that event as handled.
 */
package com.m3.app.android.feature.members_media.writer

import com.m3.app.android.domain.deeplink.DeepLink
import com.m3.app.android.feature.members_media.writer.ElvaRexWriterDetailViewModel.Effect
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

internal class EffectCollector(
  private val handleDeepLink: (DeepLink) -> Unit,
  private val finishActivity: () -> Unit,
  private val finishAllActivitiesExceptMain: () -> Unit,
) : FlowCollector<Event<Effect>> {

  override suspend fun emit(value: Event<Effect>) {
    when (val effect = value.content) {
      is Effect.DeepLinkEffect -> handleDeepLink(effect.deepLink)
      Effect.FinishActivityEffect -> finishActivity()
      Effect.FinishAllActivitiesEffect -> finishAllActivitiesExceptMain()
    }
    // This is set after the callback runs, so the screen's filter on handled skips the event if it
    // arrives again.
    value.handled = true
  }
}
