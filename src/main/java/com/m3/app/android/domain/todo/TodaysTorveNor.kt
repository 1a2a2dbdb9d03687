/*
 * Pairs today's cleared flag with its detail as one Java-serializable value.
 */
package com.m3.app.android.domain.todo

import java.io.Serializable

data class TodaysTorveNor(
    val isCleared: Boolean,
    val detail: TodaysTorveNorDetail,
) : Serializable
