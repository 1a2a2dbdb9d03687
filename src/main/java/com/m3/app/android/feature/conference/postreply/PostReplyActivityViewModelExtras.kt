package com.m3.app.android.feature.conference.postreply

import androidx.lifecycle.viewmodel.CreationExtras

class DefaultViewModelExtrasProducer(
    private val extrasProducer: PostReplyTopicProvider?,
    private val thisViewModels: PostReplyActivity
) : Function0<CreationExtras> {
    // Falls back to the activity's default extras when no producer is given or it yields none.
    override operator fun invoke(): CreationExtras {
        val producer: PostReplyTopicProvider? = extrasProducer
        if (producer != null) {
            // A non-null result that is not CreationExtras makes this cast throw rather than fall
            // back.
            val extras = producer.invoke() as CreationExtras?
            if (extras != null) {
                return extras
            }
        }
        // Reached when no producer is set or it returns null.
        return thisViewModels.defaultViewModelCreationExtras
    }
}
