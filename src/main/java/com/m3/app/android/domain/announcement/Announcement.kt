/*
 * Holds one announcement: an optional title and a required message.
 */
package com.m3.app.android.domain.announcement

data class Announcement(val title: String?, val message: String)
