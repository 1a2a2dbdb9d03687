package com.m3.app.android

import activitybuilder.ActivityComponentBuilder
import careermodule.ValvaRoModule
import com.m3.app.android.domain.valvaro.ValvaRoSearchResultStore
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoPremiumLpStore
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpStore
import com.m3.app.android.domain.valvaro.searchcondition.ValvaRoSearchConditionStore
import searchmodule.PharmacistCareerSearchModule

/**
 * Holds the career-related providers; premiumLpModule and careerModule are both typed
 * ValvaRoModule and are kept as separate fields.
 */
class CareerComponent(
    val appComponent: AppComponent,
    val premiumLpModule: ValvaRoModule,
    val searchModule: PharmacistCareerSearchModule,
    val careerModule: ValvaRoModule,
) : BaseComponent() {

    /**
     * Kept as a named reference so the subcomponent builder receives this component.
     */
    val self: CareerComponent = this

    /**
     * Every provider is wrapped by P9.a_2.a and reads its position from ProviderFactory.get; the
     * positions 0 to 4 given here must match the branches there.
     */
    val miscProvider: P9.c_2<H9.a_2> = P9.a_2.a(ProviderFactory<H9.a_2>(appComponent, this, 0))

    val premiumLpStoreProvider: P9.c_2<ValvaRoPremiumLpStore> =
        P9.a_2.a(ProviderFactory<ValvaRoPremiumLpStore>(appComponent, this, 1))

    val searchConditionStoreProvider: P9.c_2<ValvaRoSearchConditionStore> =
        P9.a_2.a(ProviderFactory<ValvaRoSearchConditionStore>(appComponent, this, 2))

    val testPremiumLpStoreProvider: P9.c_2<ValvaRoTestPremiumLpStore> =
        P9.a_2.a(ProviderFactory<ValvaRoTestPremiumLpStore>(appComponent, this, 3))

    val careerStoreProvider: P9.c_2<ValvaRoSearchResultStore> =
        P9.a_2.a(ProviderFactory<ValvaRoSearchResultStore>(appComponent, this, 4))

    override fun subcomponentBuilder(): ActivityComponentBuilder {
        return ActivityComponentBuilder(appComponent, self)
    }

    /**
     * Delegates to miscProvider, which builds position 0.
     */
    override fun misc(): H9.a_2 {
        return miscProvider.get()
    }

    /**
     * position に応じたインスタンスを生成する Provider
     */
    class ProviderFactory<T>(
        val appComponent: AppComponent,
        val careerComponent: CareerComponent,
        val position: Int
    ) : P9.c_2<T> {
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Each position builds one fixed type, and the unchecked cast holds only when the T of
            // the provider matches that branch; for example position 2 must be paired with
            // ValvaRoSearchConditionStore.
            return when (position) {
                0 -> L9.e_2() as T
                1 -> {
                    // A dispatcher is fetched from appComponent each time a store is built rather
                    // than held by the factory.
                    val dispatcher = appComponent.dispatcherProvider.get()
                    ValvaRoPremiumLpStore(dispatcher, kotlinx.coroutines.P_2.a) as T
                }
                2 -> {
                    val dispatcher = appComponent.dispatcherProvider.get()
                    ValvaRoSearchConditionStore(dispatcher) as T
                }
                3 -> {
                    val dispatcher = appComponent.dispatcherProvider.get()
                    ValvaRoTestPremiumLpStore(dispatcher, kotlinx.coroutines.P_2.a) as T
                }
                4 -> {
                    val dispatcher = appComponent.dispatcherProvider.get()
                    ValvaRoSearchResultStore(dispatcher) as T
                }
                else -> throw AssertionError(position)
            }
        }
    }
}
