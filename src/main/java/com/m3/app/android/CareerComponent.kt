package com.m3.app.android

import activitybuilder.ActivityComponentBuilder
import careermodule.ValvaRoModule
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import kotlinx.coroutines.Dispatchers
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
     * Every provider is wrapped by DoubleCheck.provider and reads its position from ProviderFactory.get; the
     * positions 0 to 4 given here must match the branches there.
     */
    val miscProvider: Provider<ActivityRetainedLifecycle> = DoubleCheck.provider(ProviderFactory<ActivityRetainedLifecycle>(appComponent, this, 0))

    val premiumLpStoreProvider: Provider<ValvaRoPremiumLpStore> =
        DoubleCheck.provider(ProviderFactory<ValvaRoPremiumLpStore>(appComponent, this, 1))

    val searchConditionStoreProvider: Provider<ValvaRoSearchConditionStore> =
        DoubleCheck.provider(ProviderFactory<ValvaRoSearchConditionStore>(appComponent, this, 2))

    val testPremiumLpStoreProvider: Provider<ValvaRoTestPremiumLpStore> =
        DoubleCheck.provider(ProviderFactory<ValvaRoTestPremiumLpStore>(appComponent, this, 3))

    val careerStoreProvider: Provider<ValvaRoSearchResultStore> =
        DoubleCheck.provider(ProviderFactory<ValvaRoSearchResultStore>(appComponent, this, 4))

    override fun subcomponentBuilder(): ActivityComponentBuilder {
        return ActivityComponentBuilder(appComponent, self)
    }

    /**
     * Delegates to miscProvider, which builds position 0.
     */
    override fun misc(): ActivityRetainedLifecycle {
        return miscProvider.get()
    }

    /**
     * position に応じたインスタンスを生成する Provider
     */
    class ProviderFactory<T>(
        val appComponent: AppComponent,
        val careerComponent: CareerComponent,
        val position: Int
    ) : Provider<T> {
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Each position builds one fixed type, and the unchecked cast holds only when the T of
            // the provider matches that branch; for example position 2 must be paired with
            // ValvaRoSearchConditionStore.
            return when (position) {
                0 -> RetainedLifecycleImpl() as T
                1 -> {
                    // A dispatcher is fetched from appComponent each time a store is built rather
                    // than held by the factory.
                    val dispatcher = appComponent.dispatcherProvider.get()
                    ValvaRoPremiumLpStore(dispatcher, Dispatchers.Default) as T
                }
                2 -> {
                    val dispatcher = appComponent.dispatcherProvider.get()
                    ValvaRoSearchConditionStore(dispatcher) as T
                }
                3 -> {
                    val dispatcher = appComponent.dispatcherProvider.get()
                    ValvaRoTestPremiumLpStore(dispatcher, Dispatchers.Default) as T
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
