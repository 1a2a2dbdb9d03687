/*
 * Supplies CreationExtras for a view model: the given producer's result when one is set, otherwise
 * the activity's default extras.
 */
package com.m3.app.android.feature.conference.comment_list

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) {
    operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
