/*
 * Value pairing a service with an optional category id and a scroll-to-top flag.
 */
package com.m3.app.android.domain.contents

import com.m3.app.android.domain.common.M3Service

data class SwitchCategory(
    val service: M3Service,
    val categoryId: Int?,
    val scrollToTop: Boolean,
)
