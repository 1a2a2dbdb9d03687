package com.m3.app.android.feature.chiken.top

/**
 * The web page of one poll: the page's base url followed by the poll id.
 */
fun buildUrl(id: Int, baseUrl: String): String? = "$baseUrl$id"
