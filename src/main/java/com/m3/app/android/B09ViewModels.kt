package com.m3.app.android

import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoPremiumLpActionCreator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoPremiumLpStore
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpActionCreator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpStore
import com.m3.app.android.domain.valvaro.searchcondition.ValvaRoSearchConditionActionCreator
import com.m3.app.android.domain.valvaro.searchcondition.ValvaRoSearchConditionStore
import com.m3.app.android.feature.career.top.CareerTopViewModel
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionAreaViewModel
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionCityViewModel
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionPrefectureViewModel
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionViewModelImpl
import com.m3.app.android.feature.melrelix.top.MelreLixTopViewModelImpl
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpFirstStepViewModel
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpSecondStepViewModel
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpThirdStepViewModel
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpViewModel
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep1ViewModel
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep2ViewModel
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep3ViewModel
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep4ViewModel
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep5ViewModel
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpViewModel
import com.m3.app.android.feature.valvaro.top.ValvaRoTopViewModelImpl
import com.m3.app.shared.feature.eop.CareerEopLogger
import com.m3.app.shared.feature.eop.EopSectionL
import com.m3.app.shared.feature.eop.MelreLixEopLogger
import com.m3.app.shared.feature.eop.ValvaRoEopLogger
import kotlinx.coroutines.Dispatchers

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

/** The stores of the pharmacist career search condition, one per activity (its retained component). */
internal fun BaseComponent.valvaRoSearchConditionStore(): ValvaRoSearchConditionStore =
    (this as CareerComponent).searchConditionStoreProvider.get()

internal fun AppComponent.createValvaRoSearchConditionActionCreator(): ValvaRoSearchConditionActionCreator =
    ValvaRoSearchConditionActionCreator(dispatcherProvider.get(), valvaRoProvider2.get(), Dispatchers.Default)

/** The search condition's top, started with the condition the screen was opened with. */
internal fun AppComponent.createSearchConditionViewModel(
    retained: BaseComponent,
    searchCondition: ValvaRoSearchCondition,
): SearchConditionViewModelImpl =
    SearchConditionViewModelImpl(
        ValvaRoEopLogger(eopRepositoryProvider.get()),
        createValvaRoSearchConditionActionCreator(),
        retained.valvaRoSearchConditionStore(),
        searchCondition,
    )

internal fun AppComponent.createSearchConditionAreaViewModel(retained: BaseComponent): SearchConditionAreaViewModel =
    SearchConditionAreaViewModel(
        ValvaRoEopLogger(eopRepositoryProvider.get()),
        createValvaRoSearchConditionActionCreator(),
        retained.valvaRoSearchConditionStore(),
    )

internal fun AppComponent.createSearchConditionPrefectureViewModel(retained: BaseComponent, areaId: Int): SearchConditionPrefectureViewModel =
    SearchConditionPrefectureViewModel(
        ValvaRoEopLogger(eopRepositoryProvider.get()),
        retained.valvaRoSearchConditionStore(),
        areaId,
    )

internal fun AppComponent.createSearchConditionCityViewModel(retained: BaseComponent, prefectureId: Int): SearchConditionCityViewModel =
    SearchConditionCityViewModel(
        ValvaRoEopLogger(eopRepositoryProvider.get()),
        retained.valvaRoSearchConditionStore(),
        createValvaRoSearchConditionActionCreator(),
        prefectureId,
    )

/** The store of the premium landing page form, one per activity (its retained component), shared by its steps. */
internal fun BaseComponent.valvaRoPremiumLpStore(): ValvaRoPremiumLpStore =
    (this as CareerComponent).premiumLpStoreProvider.get()

internal fun AppComponent.createValvaRoPremiumLpActionCreator(): ValvaRoPremiumLpActionCreator =
    ValvaRoPremiumLpActionCreator(dispatcherProvider.get(), valvaRoProvider2.get(), Dispatchers.IO)

/** The premium landing page's activity view model (exit dialog, back between steps). */
internal fun AppComponent.createPremiumLpViewModel(
    retained: BaseComponent,
    inputParameter: ValvaRoPremiumLpFormInputParameter,
    entryPoint: String?,
): PremiumLpViewModel =
    PremiumLpViewModel(
        ValvaRoEopLogger(eopRepositoryProvider.get()),
        createValvaRoPremiumLpActionCreator(),
        retained.valvaRoPremiumLpStore(),
        inputParameter,
        entryPoint,
    )

internal fun AppComponent.createPremiumLpFirstStepViewModel(retained: BaseComponent, contentId: String?): PremiumLpFirstStepViewModel =
    PremiumLpFirstStepViewModel(
        ValvaRoEopLogger(eopRepositoryProvider.get()),
        createValvaRoPremiumLpActionCreator(),
        retained.valvaRoPremiumLpStore(),
        contentId,
    )

internal fun AppComponent.createPremiumLpSecondStepViewModel(retained: BaseComponent): PremiumLpSecondStepViewModel =
    PremiumLpSecondStepViewModel(
        ValvaRoEopLogger(eopRepositoryProvider.get()),
        createValvaRoPremiumLpActionCreator(),
        retained.valvaRoPremiumLpStore(),
    )

internal fun AppComponent.createPremiumLpThirdStepViewModel(
    retained: BaseComponent,
    inputParameter: ValvaRoPremiumLpFormInputParameter,
): PremiumLpThirdStepViewModel =
    PremiumLpThirdStepViewModel(
        ValvaRoEopLogger(eopRepositoryProvider.get()),
        createValvaRoPremiumLpActionCreator(),
        retained.valvaRoPremiumLpStore(),
        userStoreProvider.get(),
        inputParameter,
    )

/** The store of the test premium landing page form, one per activity (its retained component), shared by its five steps. */
internal fun BaseComponent.valvaRoTestPremiumLpStore(): ValvaRoTestPremiumLpStore =
    (this as CareerComponent).testPremiumLpStoreProvider.get()

internal fun AppComponent.createValvaRoTestPremiumLpActionCreator(): ValvaRoTestPremiumLpActionCreator =
    ValvaRoTestPremiumLpActionCreator(dispatcherProvider.get(), valvaRoProvider2.get(), Dispatchers.IO)

/** The test premium landing page's activity view model (exit dialog, back between steps). */
internal fun AppComponent.createTestPremiumLpViewModel(
    retained: BaseComponent,
    inputParameter: ValvaRoPremiumLpFormInputParameter,
    sourceTag: String?,
): TestPremiumLpViewModel =
    TestPremiumLpViewModel(
        ValvaRoEopLogger(eopRepositoryProvider.get()),
        createValvaRoTestPremiumLpActionCreator(),
        retained.valvaRoTestPremiumLpStore(),
        inputParameter,
        sourceTag,
    )

/** Step 1 (employment type), loading the page of the activity's campaign. */
internal fun AppComponent.createTestPremiumLpStep1ViewModel(retained: BaseComponent, campaign: String?): TestPremiumLpStep1ViewModel =
    TestPremiumLpStep1ViewModel(
        EopSectionL(eopRepositoryProvider.get()),
        createValvaRoTestPremiumLpActionCreator(),
        retained.valvaRoTestPremiumLpStore(),
        userStoreProvider.get(),
        campaign,
    )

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

/** Step 5 (email and year of birth), which posts the form with its input parameter. */
internal fun AppComponent.createTestPremiumLpStep5ViewModel(
    retained: BaseComponent,
    inputParameter: ValvaRoPremiumLpFormInputParameter,
): TestPremiumLpStep5ViewModel =
    TestPremiumLpStep5ViewModel(
        ValvaRoEopLogger(eopRepositoryProvider.get()),
        createValvaRoTestPremiumLpActionCreator(),
        retained.valvaRoTestPremiumLpStore(),
        userStoreProvider.get(),
        historyClockProvider.get(),
        inputParameter,
    )
