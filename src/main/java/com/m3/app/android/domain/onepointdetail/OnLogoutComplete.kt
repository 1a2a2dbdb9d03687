/*
 * On logout completion, clears the store; the event's contents are not read.
 */
package com.m3.app.android.domain.onepointdetail

import com.m3.app.android.domain.auth.AuthEvent

internal suspend fun OnePointDetailStore.onLogoutComplete(
   @Suppress("UNUSED_PARAMETER") event: AuthEvent.LogoutEvent.LogoutComplete,
) {
   return clear()
}
