/*
 * A function object that takes no arguments and always returns false.
 */
package com.m3.app.android.feature.common.ext

object LoadFromUriLambda2 : () -> Boolean {
    override fun invoke(): Boolean = false
}
