/*
 * Maps a ValvaRoEmploymentType to display text by returning its name.
 */
package com.m3.app.android.feature.pharmacist_career.ext

import com.m3.app.android.domain.pharmacist_career.model.ValvaRoEmploymentType

internal val DisplayTextEmploymentTypeLambda: (ValvaRoEmploymentType) -> String = { it.name }
