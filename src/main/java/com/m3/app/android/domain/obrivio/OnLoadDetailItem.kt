/*
 * Adds or replaces one detail in detailState, keyed by the wrapped message body ID.
 */
package com.m3.app.android.domain.obrivio

import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId

/**
 * 詳細の保存
 */
internal fun ObrivioStore.onLoadDetailItem(action: ObrivioAction.LoadDetailItem) {
    val detail = detailState.value.toMutableMap()
    // A repeated ID overwrites the detail stored earlier.
    detail[ObrivioMessageBodyId(action.messageBodyId)] = action.detail
    detailState.value = detail.toMap()
}
