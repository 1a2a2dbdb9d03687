/*
 * On every authentication state event, clears the repository's data and empties the in-memory
 * category list.
 */
package com.m3.app.android.domain.pharmacist_column

import com.m3.app.android.domain.mitaro.MitaRoStore

import com.m3.app.android.domain.auth.Authentication.State.AuthStateEvent

internal class MitaRoStore2(
  private val store: MitaRoStore
) : suspend (AuthStateEvent) -> Unit {
  override suspend fun invoke(event: AuthStateEvent) {
    store.repository.clear()
    store.categories.value = emptyList()
  }
}
