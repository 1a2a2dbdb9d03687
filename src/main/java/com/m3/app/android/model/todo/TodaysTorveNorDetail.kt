/*
 * Serializable record of display text, nested params, and view and click log URLs, with grouping,
 * category, end-time and tap fields kept private.
 */
package com.m3.app.android.model.todo

import java.io.Serializable

data class TodaysTorveNorDetail(
    private val groupId: Int,
    private val categoryId: Int,
    private val endTime: String,
    val text: String,
    private val isReplaceAfterTap: Boolean,
    val params: TodaysTorveNorDetailParams,
    val viewLogUrl: String,
    val clickLogUrl: String
) : Serializable {
}
