/*
 * Keeps reloadTime in memory only; reading it before assignment throws.
 */
package com.m3.app.android.infra.repository

import com.m3.app.android.domain.contents.ReloadTimeStore
import java.time.ZonedDateTime

class TimestampHolder : ReloadTimeStore {
    override lateinit var reloadTime: ZonedDateTime
}
