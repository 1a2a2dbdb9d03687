/*
 * Routes each article-detail effect to the one callback its type selects, such as an error to
 * showError or a writer detail to navigateToWriterDetail, then flags the event handled so a later
 * collection skips it.
 */
package com.m3.app.android.feature.elvarex.detail

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * イベントコレクタ.
 *
 * 記事詳細のUIイベントを処理し、処理後に消費済みにする.
 */
internal class ArticleEventCollector(
  private val showError: (AppException) -> Unit,
  private val share: (text: String) -> Unit,
  private val navigateToCustomizeArea: (detailUrl: HasDetailUrl) -> Unit,
  private val navigateToDetail: (id: ElvaRexArticleId) -> Unit,
  private val navigateToWriterDetail: (id: ElvaRexWriterId) -> Unit,
) :
  FlowCollector<ConsumableEvent<ElvaRexArticleViewModel.Effect>> {
  override suspend fun emit(value: ConsumableEvent<ElvaRexArticleViewModel.Effect>) {
    when (val effect = value.content) {
      is ElvaRexArticleViewModel.Effect.Error -> {
        showError(effect.error)
      }

      is ElvaRexArticleViewModel.Effect.ShowCustomizeArea -> {
        navigateToCustomizeArea(effect.customizeAreaNavigatable)
      }

      is ElvaRexArticleViewModel.Effect.ShowDetail -> {
        navigateToDetail(effect.id)
      }

      is ElvaRexArticleViewModel.Effect.ShowWriterDetail -> {
        navigateToWriterDetail(effect.id)
      }

      is ElvaRexArticleViewModel.Effect.Share -> {
        share(effect.text)
      }
    }
    // This line runs only after the callback returns, so a callback that throws leaves the event
    // unhandled and UnhandledEventFilter would still pass it on.
    value.handled = true
  }
}
