package com.m3.app.android

import com.m3.app.android.feature.career.top.CareerTopViewModel
import com.m3.app.android.feature.melrelix.top.MelreLixTopViewModelImpl
import com.m3.app.android.feature.valvaro.top.ValvaRoTopViewModelImpl
import com.m3.app.shared.feature.eop.CareerEopLogger
import com.m3.app.shared.feature.eop.MelreLixEopLogger
import com.m3.app.shared.feature.eop.ValvaRoEopLogger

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

internal fun AppComponent.createValvaRoTopViewModel(): ValvaRoTopViewModelImpl =
    ValvaRoTopViewModelImpl(
        ValvaRoEopLogger(eopRepositoryProvider.get()),
        domainHolder.contents,
        createContentsActionCreator(),
        customizeAreaStoreProvider.get(),
        createCustomizeAreaActionCreator(),
        customizeAreaLogger(),
        valvaRoStoreProvider.get(),
        userStoreProvider.get(),
    )

internal fun AppComponent.createCareerTopViewModel(): CareerTopViewModel =
    CareerTopViewModel(
        CareerEopLogger(eopRepositoryProvider.get()),
        careerStoreProvider.get(),
        domainHolder.contents,
        createContentsActionCreator(),
        customizeAreaStoreProvider.get(),
        createCustomizeAreaActionCreator(),
        customizeAreaLogger(),
        app.domain.ExternalAppLauncher(context),
    )
