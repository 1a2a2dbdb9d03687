/*
 * Supplies view model creation extras, preferring the optional producer's result and calling
 * owner.f() only when there is no producer or it returns null.
 */
package com.m3.app.android.feature.conference.post_reply

import androidx.activity.ComponentActivity
import viewmodel.ViewModelCreationExtras

class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> ViewModelCreationExtras)?,
    private val owner: ComponentActivity,
) : () -> ViewModelCreationExtras {
    override fun invoke(): ViewModelCreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        return owner.f()
    }
}
