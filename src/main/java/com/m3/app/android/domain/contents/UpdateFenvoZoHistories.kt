package com.m3.app.android.domain.contents

import kotlinx.coroutines.CoroutineScope

/**
 * Receiver scope is unused; the call simply delegates to the action creator.
 */
internal suspend fun CoroutineScope.updateFenvoZoHistories(hub: ContentsStoreHub) {
    hub.fenvoZoActionCreator.updateHistories()
}
