/*
 * Supplies view-model creation extras: the caller's producer result, or the activity's defaults
 * when there is no producer or it returns null.
 */
package com.m3.app.android.feature.conference.post_topic

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) {
    private val extrasFactory: () -> CreationExtras = { extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras }
}
