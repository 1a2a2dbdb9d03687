package com.m3.app.android.feature.elravel.top

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Retry action: triggers a content refresh on the view model.
 */
internal class RetryFunction(arity: Int, receiver: Any?, owner: java.lang.Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {
    override fun invoke() {
        (receiver as ElraVelTopViewModel).contentsActionCreator.refresh()
    }
}
