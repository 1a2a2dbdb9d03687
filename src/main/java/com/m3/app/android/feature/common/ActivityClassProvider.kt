/*
 * Contract that returns an optional Class and an availability flag for a given ComponentActivity.
 */
package com.m3.app.android.feature.common

import androidx.activity.ComponentActivity

interface ActivityClassProvider {
    fun getActivityClass(activity: ComponentActivity): Class<*>?

    fun isAvailable(activity: ComponentActivity): Boolean
}
