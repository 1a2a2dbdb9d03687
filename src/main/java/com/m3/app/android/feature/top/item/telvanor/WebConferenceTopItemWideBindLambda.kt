/*
 * A stateless singleton lambda that changes nothing and always returns true.
 */
package com.m3.app.android.feature.top.item.telvanor

object WebConferenceTopItemWideBindLambda : () -> Boolean {
    override fun invoke() = true
}
