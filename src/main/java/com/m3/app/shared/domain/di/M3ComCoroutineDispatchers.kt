package com.m3.app.shared.domain.di

/**
 * Tags of the CoroutineDispatcher bindings in domainModule.
 */
enum class M3ComCoroutineDispatchers {
    Main,
    MainImmediate,
    Default,
}
