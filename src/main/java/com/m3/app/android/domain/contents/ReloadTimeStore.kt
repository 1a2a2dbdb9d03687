/*
 * Declares one readable and writable reload time, held as a ZonedDateTime, that every
 * implementation must supply.
 */
package com.m3.app.android.domain.contents

import java.time.ZonedDateTime

interface ReloadTimeStore {
    var reloadTime: ZonedDateTime
}
