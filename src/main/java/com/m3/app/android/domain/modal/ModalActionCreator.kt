/*
 * Turns a modal's url into a deep-link action and dispatches it. navigate looks the url up through
 * AppRepository on GlobalScope, so the coroutine is not tied to any caller's lifecycle. It then
 * passes the chosen destination to execute.
 */
package com.m3.app.android.domain.modal

import app.result.Action
import app.result.DispatchingUseCase
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.deeplink.DeepLinkAction
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.deeplink.DeepLinkDispatcher

class ModalActionCreator(
  dispatcher: Dispatcher,
  private val appRepository: AppRepository,
  private val entireDeepLinkParser: DeepLinkDispatcher,
) : DispatchingUseCase<Action>(dispatcher) {
  private val globalScope = GlobalScope

  fun navigate(commonModalContent: CommonModalContent) {
    globalScope.launch {
      // A Failure falls back to WebView of the modal url. A Success whose value parse turns into
      // null becomes WebView of that fetched value instead.
      val deepLinkDestination =
        when (val result = appRepository.fetchByNameAndUrl(commonModalContent.url.toString(), "modal")) {
          is Result.Success ->
            result.value.let {
              entireDeepLinkParser.parse(it) ?: DeepLinkDestination.WebView(it)
            }
          is Result.Failure -> DeepLinkDestination.WebView(commonModalContent.url)
        }
      // uri stays the modal's original url, even when the destination came from the fetched value.
      execute(
        DeepLinkAction.Dispatch(
          appDeepLink = deepLinkDestination,
          uri = commonModalContent.url,
        ),
      )
    }
  }
}
