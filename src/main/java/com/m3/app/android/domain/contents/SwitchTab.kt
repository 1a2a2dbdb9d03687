/*
 * Value naming just a service; two instances are equal when their services match.
 */
package com.m3.app.android.domain.contents

import com.m3.app.android.domain.common.M3Service

data class SwitchTab(
    val service: M3Service,
)
