/*
 * Maps a ValvaRoCity to display text by returning its name.
 */
package com.m3.app.android.feature.pharmacist_career.ext

import com.m3.app.android.domain.pharmacist_career.model.ValvaRoCity

internal val DisplayTextAreaTextLambda: (ValvaRoCity) -> String = { it.name }
