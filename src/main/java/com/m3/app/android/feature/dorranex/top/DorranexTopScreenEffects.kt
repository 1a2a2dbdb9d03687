/*
 * Collects the screen's one-shot effects and routes each one, after EventCollector has seen it, to
 * a TopScreenEffectHandler that shows errors, navigates or dispatches actions through the supplied
 * callbacks.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until effectFlow completes or the calling coroutine is cancelled, so effects are
 * handled only while that coroutine is active; each callback is handed to the handler unchanged.
 */
internal suspend fun CoroutineScope.collectDorranexTopEffects(
  effectFlow: Flow<ConsumableEvent<DorranexTopContract.DorranexTopEffect>>,
  showError: (AppException, ErrorSnackbarAction) -> Unit,
  navigateToCustomizeArea: (HasDetailUrl) -> Unit,
  navigateToDetail: (List<DorranexMessageDetailParameter>, Int, ProjectPerformanceParameter, DorranexCategoryId) -> Unit,
  navigateToMrMessageList: (DorranexListItem.MrProfile) -> Unit,
  dispatch: (DorranexTopContract.DorranexTopAction) -> Unit,
) {
  // Wrapping effectFlow in DorranexTopEffectFlow makes every event pass through EventCollector before
  // TopScreenEffectHandler receives it. Collecting effectFlow directly would skip that step.
  DorranexTopEffectFlow(effectFlow).collect(
    TopScreenEffectHandler(
      showError = showError,
      navigateToCustomizeArea = navigateToCustomizeArea,
      navigateToDetail = navigateToDetail,
      navigateToMrMessageList = navigateToMrMessageList,
      dispatch = dispatch,
    ),
  )
}
