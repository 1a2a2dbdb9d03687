/*
 * Holds today's item content: ids, end time as a string, text, a replace-after-tap flag, display
 * params, and the view and click log URLs.
 */
package com.m3.app.android.domain.todo

import java.io.Serializable

data class TodaysTorveNorDetail(
    val groupId: Int,
    val categoryId: Int,
    val endTime: String,
    val text: String,
    val isReplaceAfterTap: Boolean,
    val params: TodaysTorveNorDetailParams,
    val viewLogUrl: String,
    val clickLogUrl: String,
) : Serializable
