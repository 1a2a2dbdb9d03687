/*
 * This is the entry point that chains the pieces: the effect flow is wrapped to drop handled
 * events, and each remaining one is dispatched to the supplied callbacks and marked handled.
 */
package com.m3.app.android.feature.elvarex.detail

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow

/**
 * 記事詳細のUIイベントを処理するフローを受信し、
 * 処理済にしながらUIイベントに対処する.
 */
suspend fun collectElvaRexArticleEvents(
  effectFlow: Flow<ConsumableEvent<ElvaRexArticleViewModel.Effect>>,
  showError: (error: AppException) -> Unit,
  share: (text: String) -> Unit,
  navigateToCustomizeArea: (detailUrl: HasDetailUrl) -> Unit,
  navigateToDetail: (id: ElvaRexArticleId) -> Unit,
  navigateToWriterDetail: (id: ElvaRexWriterId) -> Unit,
) {
  // Suspends until effectFlow completes or the calling coroutine is cancelled, and each event
  // passes the filter before the dispatcher sees it.
  ConsumableEventFlow(effectFlow).collect(
    ArticleEventCollector(
      showError,
      share,
      navigateToCustomizeArea,
      navigateToDetail,
      navigateToWriterDetail,
    ),
  )
}
