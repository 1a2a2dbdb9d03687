/*
 * Supplies the CreationExtras used to build the reply screen's view model. It uses the
 * initializer's result when that gives extras, and the activity's defaults otherwise.
 */
package com.m3.app.android.feature.community.postreply

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class PostReplyExtrasProducer(
    private val extrasProducer: PostReplyInitializer?,
    private val thisViewModels: PostReplyActivity,
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        if (extrasProducer != null) {
            // A missing initializer and a null result both fall through to the default extras.
            val extras = extrasProducer.invoke() as CreationExtras?
            if (extras != null) {
                return extras
            }
        }
        return (thisViewModels as ComponentActivity).defaultViewModelCreationExtras
    }
}
