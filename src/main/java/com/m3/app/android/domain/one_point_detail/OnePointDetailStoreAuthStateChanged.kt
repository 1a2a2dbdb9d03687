/*
 * Clears the store whenever the auth state changes; the event's details are ignored.
 */
package com.m3.app.android.domain.one_point_detail

import com.m3.app.android.domain.auth.AuthStateEvent

internal suspend fun OnePointDetailStore.onAuthStateChanged(event: AuthStateEvent) {
    clear()
}
