/*
 * Keeps customize-area and banner content per display site in three state flows, and shows each
 * site's slice as a StateFlow of a list wrapper. At construction it subscribes two handlers to
 * dispatcher events, one for customize-area actions and one for auth events. Each handler is given
 * this store and so can reach its internal flows. Callers then use the observe methods, which map
 * whatever the flows hold at that time.
 */
package com.m3.app.android.domain.customizearea

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class CustomizeAreaStore(
  dispatcher: Dispatcher,
) {

  /**
   * Each map is keyed by display site, and a missing key means an empty list to the observe
   * methods.
   */
  internal val customizeAreaState = MutableStateFlow(
    emptyMap<
      CustomizeAreaDisplaySite,
      List<CustomizeArea>,
      >(),
  )
  internal val inHouseBannerState = MutableStateFlow(
    emptyMap<
      InHouseBannerDisplaySite,
      List<InHouseBanner>,
      >(),
  )

  internal val mtBannerState = MutableStateFlow(
    emptyMap<
      MtBannerDisplaySite,
      List<MtBanner>,
    >(),
  )

  init {
    // GlobalScope ties both subscriptions to the process, so the store never cancels them.
    val scope = GlobalScope

    val actionHandler = CustomizeAreaActionHandler(this)
    dispatcher.observe<CustomizeAreaAction>()
      .onEach { actionHandler.handle(it) }
      .launchIn(scope)

    val authHandler = CustomizeAreaAuthHandler(this)
    dispatcher.observe<AuthEvent>()
      .onEach { authHandler.handle(it) }
      .launchIn(scope)
  }

  fun observeCustomizeArea(
    displaySite: CustomizeAreaDisplaySite,
    coroutineScope: CoroutineScope,
  ): StateFlow<CustomizeAreaList> {
    // A site absent from the map gives an empty list, not null. Upstream collection stops 5
    // seconds after the last subscriber leaves, and readers see EMPTY until the first mapped value
    // arrives.
    return customizeAreaState.map {
      CustomizeAreaList(it[displaySite] ?: emptyList())
    }.stateIn(
      scope = coroutineScope,
      started = SharingStarted.WhileSubscribed(5_000),
      initialValue = CustomizeAreaList.EMPTY,
    )
  }

  fun observeInHouseBanner(
    displaySite: InHouseBannerDisplaySite,
    coroutineScope: CoroutineScope,
  ): StateFlow<InHouseBannerList> {
    return inHouseBannerState.map {
      InHouseBannerList(it[displaySite] ?: emptyList())
    }.stateIn(
      scope = coroutineScope,
      started = SharingStarted.WhileSubscribed(5_000),
      initialValue = InHouseBannerList.EMPTY,
    )
  }

  fun observeMtBanner(
    displaySite: MtBannerDisplaySite,
    coroutineScope: CoroutineScope,
  ): StateFlow<MtBannerList> {
    return mtBannerState.map {
      MtBannerList(it[displaySite] ?: emptyList())
    }.stateIn(
      scope = coroutineScope,
      started = SharingStarted.WhileSubscribed(5_000),
      initialValue = MtBannerList.EMPTY,
    )
  }
}
