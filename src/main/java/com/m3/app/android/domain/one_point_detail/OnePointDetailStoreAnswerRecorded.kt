/*
 * Stores an answer under its detail id in a fresh copy of the answers map.
 */
package com.m3.app.android.domain.one_point_detail

import com.m3.app.android.domain.one_point_detail.model.OnePointDetailEDetailId

internal fun OnePointDetailStore.onAnswerRecorded(action: OnePointDetailAction.AnswerRecorded) {
    answers.value = answers.value.toMutableMap().apply {
        // A previous answer for this id is overwritten.
        put(OnePointDetailEDetailId(action.id), action.value)
    }.toMap()
}
