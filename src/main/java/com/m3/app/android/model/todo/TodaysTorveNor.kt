package com.m3.app.android.model.todo

import java.io.Serializable

/**
 * Serializable, so TodaysTorveNorDetail must be Serializable too.
 */
data class TodaysTorveNor(
    val isCleared: Boolean,
    val detail: TodaysTorveNorDetail
) : Serializable {
}
