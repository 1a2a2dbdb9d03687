/*
 * Registers three CoroutineDispatcher bindings, each told apart by an M3ComCoroutineDispatchers
 * tag, for the Main, immediate Main and Default dispatchers.
 */
package com.m3.app.shared.domain.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

val domainModule =
    DI.Module("Domain") {
        bind<CoroutineDispatcher>(M3ComCoroutineDispatchers.Main) with
            provider { Dispatchers.Main }
        // Immediate skips re-dispatch when the caller is already on the main thread.
        bind<CoroutineDispatcher>(M3ComCoroutineDispatchers.MainImmediate) with
            provider { Dispatchers.Main.immediate }
        bind<CoroutineDispatcher>(M3ComCoroutineDispatchers.Default) with
            provider { Dispatchers.Default }
    }
