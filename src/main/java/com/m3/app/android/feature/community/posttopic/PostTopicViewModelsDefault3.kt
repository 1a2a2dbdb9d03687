/*
 * Supplies view model creation extras: the given producer's result when a producer was passed,
 * otherwise the activity's default extras.
 */
package com.m3.app.android.feature.community.posttopic

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class PostTopicViewModelsDefault3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val componentActivity: ComponentActivity,
): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.let { it() } ?: componentActivity.defaultViewModelCreationExtras
    }
}
