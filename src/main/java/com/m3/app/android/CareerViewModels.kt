/*
 * Builds the career view models by hand as extension functions on AppComponent, passing
 * constructor arguments by position. Each call creates a new EOP logger over the repository
 * provider's result and a new action creator, while stores come from providers. Form screens also
 * take the activity's BaseComponent, which is cast to CareerComponent to reach its store
 * providers. As a result, the view models built with one retained component ask the same provider
 * for their store, and the cast throws ClassCastException if that component is not a
 * CareerComponent. The search condition action creator runs on Dispatchers.Default, while both
 * landing page creators use Dispatchers.IO.
 */
package com.m3.app.android

import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoPremiumLpActionCreator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoPremiumLpStore
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpActionCreator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpStore
import com.m3.app.android.domain.valvaro.searchcondition.ValvaRoSearchConditionActionCreator
import com.m3.app.android.domain.valvaro.searchcondition.ValvaRoSearchConditionStore
import com.m3.app.android.feature.career.top.CareerTopViewModel
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionAreaViewModel
import com.m3.app.android.feature.melrelix.top.MelreLixTopViewModelImpl
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpSecondStepViewModel
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep2ViewModel
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep3ViewModel
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep4ViewModel
import com.m3.app.android.feature.valvaro.top.ValvaRoTopViewModelImpl
import com.m3.app.shared.feature.eop.CareerEopLogger
import com.m3.app.shared.feature.eop.MelreLixEopLogger
import com.m3.app.shared.feature.eop.ValvaRoEopLogger
import kotlinx.coroutines.Dispatchers

/**
 * The view models of the career screens (the career, pharmacist career and pharmacist career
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

/**
 * Beyond what the MelreLix builder passes, this adds the customize-area store, a new
 * customize-area action creator and logger, the ValvaRo store and the user store. Because the
 * arguments are positional, any change to the ValvaRoTopViewModelImpl constructor's order must be
 * repeated here.
 */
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

/**
 * The career store comes before domainHolder.contents here, which is a different order from the
 * other builders. A new ExternalAppLauncher around AppComponent's context is created for each view
 * model built.
 */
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

/** The stores of the pharmacist career search condition, one per activity (its retained component). */
internal fun BaseComponent.valvaRoSearchConditionStore(): ValvaRoSearchConditionStore =
    (this as CareerComponent).searchConditionStoreProvider.get()

/**
 * Each call makes a new creator from the dispatcher and repository providers. It passes
 * Dispatchers.Default, the pool for CPU-bound work, as the last argument.
 */
internal fun AppComponent.createValvaRoSearchConditionActionCreator(): ValvaRoSearchConditionActionCreator =
    ValvaRoSearchConditionActionCreator(dispatcherProvider.get(), valvaRoRepositoryProvider.get(), Dispatchers.Default)

/**
 * The action creator is new for each view model, but the store comes from the provider of
 * retained. Every search condition screen built with the same retained component therefore reads
 * the same provider, while one built with another activity's component does not.
 */
internal fun AppComponent.createSearchConditionAreaViewModel(retained: BaseComponent): SearchConditionAreaViewModel =
    SearchConditionAreaViewModel(
        ValvaRoEopLogger(eopRepositoryProvider.get()),
        createValvaRoSearchConditionActionCreator(),
        retained.valvaRoSearchConditionStore(),
    )

/** The store of the premium landing page form, one per activity (its retained component), shared by its steps. */
internal fun BaseComponent.valvaRoPremiumLpStore(): ValvaRoPremiumLpStore =
    (this as CareerComponent).premiumLpStoreProvider.get()

/**
 * This has the same shape as the search condition creator but passes Dispatchers.IO. Each call
 * builds a separate instance, so view models that share a store never share this creator.
 */
internal fun AppComponent.createValvaRoPremiumLpActionCreator(): ValvaRoPremiumLpActionCreator =
    ValvaRoPremiumLpActionCreator(dispatcherProvider.get(), valvaRoRepositoryProvider.get(), Dispatchers.IO)

/**
 * Only the store taken from retained links this step to the rest of the landing page form. Passing
 * a different retained component gives the step a store from another provider.
 */
internal fun AppComponent.createPremiumLpSecondStepViewModel(retained: BaseComponent): PremiumLpSecondStepViewModel =
    PremiumLpSecondStepViewModel(
        ValvaRoEopLogger(eopRepositoryProvider.get()),
        createValvaRoPremiumLpActionCreator(),
        retained.valvaRoPremiumLpStore(),
    )

/** The store of the test premium landing page form, one per activity (its retained component), shared by its five steps. */
internal fun BaseComponent.valvaRoTestPremiumLpStore(): ValvaRoTestPremiumLpStore =
    (this as CareerComponent).testPremiumLpStoreProvider.get()

/**
 * The three test step builders below each call this, so every step view model gets its own creator
 * on Dispatchers.IO while taking its store from the same provider of retained.
 */
internal fun AppComponent.createValvaRoTestPremiumLpActionCreator(): ValvaRoTestPremiumLpActionCreator =
    ValvaRoTestPremiumLpActionCreator(dispatcherProvider.get(), valvaRoRepositoryProvider.get(), Dispatchers.IO)

/** Step 2 (time to be called). */
internal fun AppComponent.createTestPremiumLpStep2ViewModel(retained: BaseComponent): TestPremiumLpStep2ViewModel =
    TestPremiumLpStep2ViewModel(
        ValvaRoEopLogger(eopRepositoryProvider.get()),
        createValvaRoTestPremiumLpActionCreator(),
        retained.valvaRoTestPremiumLpStore(),
    )

/** Step 3 (prefecture and city). */
internal fun AppComponent.createTestPremiumLpStep3ViewModel(retained: BaseComponent): TestPremiumLpStep3ViewModel =
    TestPremiumLpStep3ViewModel(
        ValvaRoEopLogger(eopRepositoryProvider.get()),
        createValvaRoTestPremiumLpActionCreator(),
        retained.valvaRoTestPremiumLpStore(),
    )

/** Step 4 (phone number). */
internal fun AppComponent.createTestPremiumLpStep4ViewModel(retained: BaseComponent): TestPremiumLpStep4ViewModel =
    TestPremiumLpStep4ViewModel(
        ValvaRoEopLogger(eopRepositoryProvider.get()),
        createValvaRoTestPremiumLpActionCreator(),
        retained.valvaRoTestPremiumLpStore(),
    )
