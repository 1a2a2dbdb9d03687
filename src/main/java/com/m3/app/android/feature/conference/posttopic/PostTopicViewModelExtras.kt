/*
 * Uses the caller's extras when a producer is given, otherwise the activity's default view-model
 * creation extras.
 */
package com.m3.app.android.feature.conference.posttopic

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal inline fun ComponentActivity.postTopicViewModelExtras(
    noinline extrasProducer: (() -> CreationExtras)?
): CreationExtras {
    return extrasProducer?.invoke() ?: this.defaultViewModelCreationExtras
}
