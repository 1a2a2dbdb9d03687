/*
 * Update notice with an optional message, the update url and an isCancelable flag.
 */
package com.m3.app.android.domain.app

data class AppUpdateNotice(
    val message: String?,
    val updateUrl: String,
    val isCancelable: Boolean
)
