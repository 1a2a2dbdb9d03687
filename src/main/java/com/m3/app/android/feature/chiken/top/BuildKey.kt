package com.m3.app.android.feature.chiken.top

import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId

/** The EOP contents of a page view of the detail [eDetailId]: [prefix] followed by its id ("onepoint_123"). */
fun buildKey(eDetailId: OnePointDetailEDetailId, prefix: String): String = prefix + eDetailId.value
