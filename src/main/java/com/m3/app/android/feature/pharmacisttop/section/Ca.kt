/*
 * Wraps a customize area as one row kind in the pickup list.
 */
package com.m3.app.android.feature.pharmacisttop.section

import com.m3.app.android.domain.customizearea.CustomizeArea

data class Ca(
    val customizeArea: CustomizeArea,
)
