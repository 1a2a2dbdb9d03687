/*
 * One bottom navigation entry: its title, optional badge text and target deep link.
 */
package com.m3.app.android.domain.bottomnavigation

import android.net.Uri

data class BottomNavigationService(
    val title: String,
    val badgeLabel: String?,
    val deepLink: Uri,
)
