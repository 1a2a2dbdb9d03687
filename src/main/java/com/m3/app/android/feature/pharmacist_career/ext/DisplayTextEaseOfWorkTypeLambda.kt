/*
 * Maps a ValvaRoEaseOfWorkType to display text by returning its name.
 */
package com.m3.app.android.feature.pharmacist_career.ext

import com.m3.app.android.domain.pharmacist_career.model.ValvaRoEaseOfWorkType

internal val DisplayTextEaseOfWorkTypeLambda: (ValvaRoEaseOfWorkType) -> String = {
    it.name
}
