package com.m3.app.android

import com.m3.app.android.feature.melrelix.top.MelreLixTopViewModelImpl
import com.m3.app.shared.feature.eop.MelreLixEopLogger

/**
 * The view models of part B09's screens (the career, pharmacist career and pharmacist career
 * first tabs), each built from the application's bindings; [ViewModelComponentImpl] creates them
 * by class name.
 */
internal fun AppComponent.createMelreLixTopViewModel(): MelreLixTopViewModelImpl =
    MelreLixTopViewModelImpl(
        MelreLixEopLogger(eopRepositoryProvider.get()),
        domainHolder.contents,
        createContentsActionCreator(),
        melreLixStoreProvider.get(),
        deepLinkActionCreatorProvider.get(),
    )
