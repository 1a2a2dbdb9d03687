package com.m3.app.android.feature.common

import Q0.g_2

/**
 * Resolves which Activity class to open for a given screen.
 */
interface ActivityClassProvider {
    fun getActivityClass(activity: g_2): Class<*>

    fun isAvailable(activity: g_2): Boolean
}
