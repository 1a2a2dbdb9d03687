package com.m3.app.android.feature.elravel.top

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ErrorRetryFunction(arity: Int, receiver: Any?, owner: java.lang.Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {
    /**
     * Runs the view model's content refresh; the receiver must be a ElraVelTopViewModel or the
     * cast throws ClassCastException.
     */
    override fun invoke() {
        (receiver as ElraVelTopViewModel).contentsActionCreator.refresh()
    }
}
