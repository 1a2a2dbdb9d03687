package com.m3.app.android.feature.common.view.web

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Lets [observer] follow this screen's lifecycle events until [unregisterForLifecycleEvent]. */
internal fun LifecycleOwner.registerForLifecycleEvent(observer: LifecycleObserver) {
    lifecycle.addObserver(observer)
}

internal fun LifecycleOwner.unregisterForLifecycleEvent(observer: LifecycleObserver) {
    lifecycle.removeObserver(observer)
}
