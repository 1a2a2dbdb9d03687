/*
 * Singleton marker whose key and tag both equal its data-object toString() name.
 */
package com.m3.app.android.feature.lounge.grouplist

internal data object Empty {
    val key: String = toString()
    val tag: String = toString()
}
