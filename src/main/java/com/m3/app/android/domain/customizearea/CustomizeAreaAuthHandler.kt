/*
 * Clears all three store maps once logout completes, and ignores every other auth event.
 */
package com.m3.app.android.domain.customizearea

import com.m3.app.android.domain.auth.AuthEvent

internal class CustomizeAreaAuthHandler(
  private val store: CustomizeAreaStore,
) {
  suspend fun handle(event: AuthEvent) {
    if (event is AuthEvent.LogoutEvent.LogoutComplete) {
      store.customizeAreaState.value = emptyMap()
      store.inHouseBannerState.value = emptyMap()
      store.mtBannerState.value = emptyMap()
    }
  }
}
