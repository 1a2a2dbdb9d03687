/*
 * Singleton RxJava error consumer that logs each throwable and its message through Logger.e.
 */
package com.m3.app.android.app.mslkun

import com.m3.app.android.util.Logger
import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) = Logger.e(throwable.message, throwable)
}
