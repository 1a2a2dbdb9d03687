/*
 * Selects one of many behaviours using an index fixed at construction, then applies it to a single
 * untyped argument that each branch casts to the type it expects. Branches 0 and 1 unpack a
 * Triple, handing either its map or its key to the binding carried in the third slot. Branch 2
 * sets a flag on a JsonConfigBuilder. Branches 3 to 28 each resolve an EopRepository from a
 * provider scope and build one object around it. Any other index registers ApiClient and EopClient
 * bindings on a DI.Builder. The caller must pair each index with an argument of the matching type,
 * or the cast throws ClassCastException.
 */
package app.eop.di

import com.m3.app.android.feature.privoza.top.PrivoZaTopCallback
import com.m3.app.shared.feature.eop.ChikenTracker
import com.m3.app.shared.feature.eop.FenvoZoTracker
import com.m3.app.shared.feature.eop.EopCheckFeature
import com.m3.app.shared.feature.eop.EopDeleteFeature
import com.m3.app.shared.feature.eop.EopDetailFeature
import com.m3.app.shared.feature.eop.EopFetchFeature
import com.m3.app.shared.feature.eop.EopFilterFeature
import com.m3.app.shared.feature.eop.EopLocalStoreFeature
import com.m3.app.shared.feature.eop.EopMergeFeature
import com.m3.app.shared.feature.eop.EopNewsFeature
import com.m3.app.shared.feature.eop.EopPrimaryFeature
import com.m3.app.shared.feature.eop.EopQueryFeature
import com.m3.app.shared.feature.eop.EopSaveFeature
import com.m3.app.shared.feature.eop.EopSearchFeature
import com.m3.app.shared.feature.eop.EopSearchResultFeature
import com.m3.app.shared.feature.eop.EopSubmitFeature
import com.m3.app.shared.feature.eop.EopUpdateFeature
import com.m3.app.shared.feature.eop.EopTelvanorFeature
import com.m3.app.shared.feature.eop.DorranexEop
import com.m3.app.shared.feature.eop.NumericIdFormatter
import com.m3.app.shared.feature.eop.OnePointDetailEop
import com.m3.app.shared.feature.eop.QuizEopFeature
import com.m3.app.shared.feature.eop.SearchEopLogger
import com.m3.app.shared.feature.eop.TodoEopFeature
import com.m3.app.shared.feature.eop.TopEopLogger
import com.m3.app.shared.feature.eop.TopScreenTracker
import com.m3.app.shared.infra.remote.eop.EopClient
import dibinding.DiBindingSpec
import dibinding.DiKeyBinding
import dibinding.DiProviderScope
import eopmodule.EopModuleLambdas
import eopremotemodule.EopRemoteModuleLambdas
import httpclient.ApiClient
import jsonconfig.JsonConfigBuilder
import org.kodein.di.DI
import org.kodein.type.generic
import app.tracking.keys.EopRepository

/** Runs one of several DI-related lambdas, chosen by [index]. */
class EopModuleBuilder(val index: Int) : (Any?) -> Any? {
    /**
     * Only the constructor index picks the branch, so a given instance always runs the same code.
     * The generic arguments in the Triple casts are erased, so a wrong map or binding element type
     * is only caught later, when an element is used.
     */
    override fun invoke(arg: Any?): Any? = when (index) {
        0 -> {
            // The first Triple component is ignored. The map's entries are walked lazily as a
            // sequence, together with a callback that wraps the binding.
            val (_, map, binding) = arg as Triple<*, Map<*, *>, DiKeyBinding>
            // The binding is handed to a PrivoZaTopCallback built with index 25, so that index
            // has to stay in step with the callback's own branch numbering.
            kotlin.sequences.a_2.h(map.asSequence(), PrivoZaTopCallback(25, binding))
        }
        1 -> {
            // Drops the first component and returns the other two, so Triple(x, k, b) becomes
            // Pair(k, b).
            val (_, key, binding) = arg as Triple<*, DI.Key<*, *, *>, DiKeyBinding>
            Pair(key, binding)
        }
        2 -> {
            val jsonConfigBuilder = arg as JsonConfigBuilder
            // Changes the builder in place. The branch returns Unit, so the caller gets no value
            // back.
            jsonConfigBuilder.configFlag = true
            Unit
        }
        // Branches 3 to 28 all follow this pattern: resolve EopRepository from the scope's direct
        // DI with a null tag, then pass it to one constructor. Each call builds a new object. A
        // new type needs its own index, and the caller must use that same number.
        3 -> EopTelvanorFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        4 -> EopLocalStoreFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        5 -> TopEopLogger((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        6 -> SearchEopLogger((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        7 -> EopPrimaryFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        8 -> EopQueryFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        9 -> EopSearchResultFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        10 -> EopMergeFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        11 -> com.m3.app.shared.feature.eop.DorranexEop((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        12 -> OnePointDetailEop((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        13 -> EopSubmitFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        14 -> EopDeleteFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        15 -> EopUpdateFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        16 -> EopDetailFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        17 -> EopSaveFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        18 -> EopCheckFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        19 -> NumericIdFormatter((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        20 -> TodoEopFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        21 -> QuizEopFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        22 -> EopFetchFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        23 -> EopFilterFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        24 -> ChikenTracker((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        25 -> EopSearchFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        26 -> EopNewsFeature((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        27 -> FenvoZoTracker((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        28 -> TopScreenTracker((arg as DiProviderScope).directDi().instance(generic<EopRepository>(), null))
        else -> {
            // Every index outside 0 to 28, negatives included, ends up here, so the argument has
            // to be a DI.Builder.
            val b = arg as DI.Builder
            // Singleton-style binding for ApiClient
            val apiClientBinder = b.c(generic<ApiClient>(), null)
            // The ApiClient instance comes from EopModuleLambdas built with index 8, so that
            // number must match the creating branch over there.
            val apiClientCreator = EopModuleLambdas(8)
            // The scope and context type are read from the builder just before each spec is built.
            // Every binding therefore uses the builder's current values.
            val apiClientScope = b.b()
            val apiClientContextType = b.a()
            apiClientBinder.a(DiBindingSpec(apiClientScope, apiClientContextType, false, generic<ApiClient>(), null, apiClientCreator))
            // Singleton-style binding for EopClient
            val eopClientBinder = b.c(generic<EopClient>(), null)
            // The EopClient instance comes from EopRemoteModuleLambdas with index 0, which is
            // registered the same way as ApiClient.
            val eopClientCreator = EopRemoteModuleLambdas(0)
            val eopClientScope = b.b()
            val eopClientContextType = b.a()
            eopClientBinder.a(DiBindingSpec(eopClientScope, eopClientContextType, false, generic<EopClient>(), null, eopClientCreator))
            // Registration is the only effect of this branch, so it returns Unit.
            Unit
        }
    }
}
