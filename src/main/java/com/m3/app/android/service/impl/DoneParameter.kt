package com.m3.app.android.service.impl

import com.google.common.base.Optional

/**
 * Carries the values markDone reads before calling postDone.
 */
data class DoneParameter(val cppGroupId : Optional<Int>,
                         val displaySite : String?,
                         val todoDetailId : String)
