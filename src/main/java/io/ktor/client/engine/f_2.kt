/*
 * Bundles thirty single-argument function bodies into one Function1 implementation and picks the
 * body by the integer id fixed at construction. Ids 0 to 10 are small callbacks. Several of them
 * only check the argument's type and return Unit, and the others convert case-insensitive keys or
 * filter coroutine context elements. Id 11 fills a DI.Builder with one registration per EOP type,
 * using new f_2 instances with ids 12 to 29, alongside EopModuleBuilder and BindingOptions
 * objects, as the factories. Ids 12 and above each read an EopRepository from their h_2 argument
 * and construct one EOP type with it, so the registrations made in branch 11 and the branches
 * below must agree on ids.
 */
package io.ktor.client.engine

import Xa.d_2
import android.view.View
import androidx.compose.ui.text.y_2
import app.eop.di2.BindingOptions
import com.m3.app.shared.feature.eop.ChikenTracker
import com.m3.app.shared.feature.eop.DetailScreen
import com.m3.app.shared.feature.eop.EopCampaignFeature
import com.m3.app.shared.feature.eop.EopConverter
import com.m3.app.shared.feature.eop.EopPageResolver
import com.m3.app.shared.feature.eop.EopSearchFeature
import com.m3.app.shared.feature.eop.EopSectionA
import com.m3.app.shared.feature.eop.EopSectionB
import com.m3.app.shared.feature.eop.EopSectionC
import com.m3.app.shared.feature.eop.EopSectionE
import com.m3.app.shared.feature.eop.EopSectionF
import com.m3.app.shared.feature.eop.EopSectionG
import com.m3.app.shared.feature.eop.EopSectionK
import com.m3.app.shared.feature.eop.EopSectionL
import com.m3.app.shared.feature.eop.EopSectionM
import com.m3.app.shared.feature.eop.EopSectionN
import com.m3.app.shared.feature.eop.EopSlotA
import com.m3.app.shared.feature.eop.EopSlotB
import com.m3.app.shared.feature.eop.EopSlotB0
import com.m3.app.shared.feature.eop.EopSlotC
import com.m3.app.shared.feature.eop.EopSlotD
import com.m3.app.shared.feature.eop.EopSlotD0
import com.m3.app.shared.feature.eop.EopSlotE
import com.m3.app.shared.feature.eop.EopSlotE0
import com.m3.app.shared.feature.eop.EopSlotS
import com.m3.app.shared.feature.eop.EopSlotT
import com.m3.app.shared.feature.eop.EopSlotU
import com.m3.app.shared.feature.eop.EopSlotW
import com.m3.app.shared.feature.eop.EopSlotX
import com.m3.app.shared.feature.eop.EopSlotY
import com.m3.app.shared.feature.eop.EopTelvanorFeature
import com.m3.app.shared.feature.eop.ItemBadge
import com.m3.app.shared.feature.eop.ListSpacerBlock
import com.m3.app.shared.feature.eop.ListSpacerItem
import com.m3.app.shared.feature.eop.ListSpacerRow
import com.m3.app.shared.feature.eop.ListSpacerSection
import com.m3.app.shared.feature.eop.ObrivioEop
import com.m3.app.shared.feature.eop.DorranexEop
import com.m3.app.shared.feature.eop.NavigationScreenMapper
import com.m3.app.shared.feature.eop.NumericIdFormatter
import com.m3.app.shared.feature.eop.OnePointDetailEop
import com.m3.app.shared.feature.eop.PharmacistCommunityTopUiModel
import com.m3.app.shared.feature.eop.PharmacistCommunityTopUiState
import com.m3.app.shared.feature.eop.PremiumLpPreviewScreen
import com.m3.app.shared.feature.eop.QuizEopFeature
import com.m3.app.shared.feature.eop.ScreenMapper
import com.m3.app.shared.feature.eop.SearchConditionEopFeature
import com.m3.app.shared.feature.eop.SearchEopLogger
import com.m3.app.shared.feature.eop.ShortIdFormatter
import com.m3.app.shared.feature.eop.TodoEopLogger
import com.m3.app.shared.feature.eop.TopEopTracker
import com.m3.app.shared.feature.eop.TopScreenTracker
import app.article.view.ImageState
import io.ktor.util.CaseInsensitiveString
import io.ktor.util.Entry
import kotlinx.coroutines.x_2
import nb.h_2
import nb.l_2
import org.kodein.di.DI
import org.kodein.type.generic
import app.eop.di.EopModuleBuilder
import app.tracking.keys.EopRepository
import java.net.HttpURLConnection
import kotlin.coroutines.CoroutineContext

/** Groups several single-argument lambdas; [id] selects which body [invoke] runs. */
class f_2(@JvmField val id: Int) : Function1<Any?, Any?> {
    /**
     * The id never changes after construction, so one instance always runs the same branch. An
     * argument of the wrong type for that branch fails its cast and throws instead of returning a
     * value.
     */
    override fun invoke(arg: Any?): Any? {
        return when (id) {
            0 -> {
                // Branches 0, 1, 2, 6 and 8 do nothing beyond the cast and return Unit. Each of
                // them casts to a non-null type, so a null argument also makes the cast throw.
                arg as e_2
                Unit
            }
            1 -> {
                // The connection is accepted and left untouched, so passing this instance where a
                // connection callback is expected adds no settings.
                arg as HttpURLConnection
                Unit
            }
            2 -> {
                // Has the same empty shape as branches 0 and 1, here for the serialization type.
                arg as io.ktor.serialization.a_2
                Unit
            }
            3 -> {
                // Sets four boolean fields on the builder to true and returns Unit. Any field it
                // does not touch keeps the value the builder already held.
                val builder = arg as d_2
                builder.a = true
                builder.d = true
                builder.i = true
                builder.j = true
                Unit
            }
            4 -> {
                // The key must be a CaseInsensitiveString or the cast throws. Only the key is
                // converted, to its content string, and the value goes into the new Entry
                // unchanged. For example, an entry whose key wraps "Accept" and whose value is a
                // list gives an Entry of "Accept" and that same list.
                val kv = arg as Map.Entry<*, *>
                Entry((kv.key as CaseInsensitiveString).content, kv.value)
            }
            // Unwraps a CaseInsensitiveString to its content string, the same conversion that
            // branch 4 applies to entry keys.
            5 -> {
                (arg as CaseInsensitiveString).content
            }
            6 -> {
                arg as y_2
                Unit
            }
            7 -> {
                // Unlike the other empty branches, this one casts to a nullable View, so a null
                // argument passes and still yields Unit.
                arg as View?
                Unit
            }
            8 -> {
                arg as ImageState
                Unit
            }
            9 -> {
                // Acts as a type filter over context elements. An x_2 element comes back
                // unchanged, and anything else, including null, gives null.
                val element = arg as CoroutineContext.Element?
                if (element is x_2) element else null
            }
            // Returns whatever c() yields for the key. The argument may be a DI.Key with any type
            // arguments, but anything else fails the cast.
            10 -> {
                (arg as DI.Key<*, *, *>).c()
            }
            // Every registration below repeats one shape. The type token goes to setup.c and also
            // into an l_2 built with setup.a(), and the third l_2 argument is the factory for that
            // type. The factories come from three sources: EopModuleBuilder and BindingOptions
            // with numeric ids, and this class with ids 12 to 29.
            11 -> {
                // Declares one provider binding per EOP component.
                val setup = arg as DI.Builder
                // All fifty-two lines pass null as the second argument to setup.c, so the
                // registrations differ only in type token and factory.
                setup.c(generic<EopSlotA>(), null).a(l_2(setup.a(), generic<EopSlotA>(), EopModuleBuilder(8)))
                setup.c(generic<EopSlotB>(), null).a(l_2(setup.a(), generic<EopSlotB>(), EopModuleBuilder(4)))
                setup.c(generic<EopSlotC>(), null).a(l_2(setup.a(), generic<EopSlotC>(), EopModuleBuilder(10)))
                setup.c(generic<EopSlotD>(), null).a(l_2(setup.a(), generic<EopSlotD>(), EopModuleBuilder(16)))
                setup.c(generic<EopSlotE>(), null).a(l_2(setup.a(), generic<EopSlotE>(), EopModuleBuilder(22)))
                setup.c(generic<ScreenMapper>(), null).a(l_2(setup.a(), generic<ScreenMapper>(), BindingOptions(2)))
                setup.c(generic<ChikenTracker>(), null).a(l_2(setup.a(), generic<ChikenTracker>(), EopModuleBuilder(24)))
                setup.c(generic<EopSearchFeature>(), null).a(l_2(setup.a(), generic<EopSearchFeature>(), EopModuleBuilder(25)))
                setup.c(generic<EopCampaignFeature>(), null).a(l_2(setup.a(), generic<EopCampaignFeature>(), BindingOptions(4)))
                setup.c(generic<ListSpacerItem>(), null).a(l_2(setup.a(), generic<ListSpacerItem>(), EopModuleBuilder(26)))
                // f_2(22) is the ShortIdFormatter factory. When it is invoked with an h_2, it runs
                // branch 22 below, reads an EopRepository from the argument and returns
                // ShortIdFormatter built with it.
                setup.c(generic<ShortIdFormatter>(), null).a(l_2(setup.a(), generic<ShortIdFormatter>(), f_2(22)))
                setup.c(generic<NumericIdFormatter>(), null).a(l_2(setup.a(), generic<NumericIdFormatter>(), EopModuleBuilder(19)))
                setup.c(generic<ListSpacerRow>(), null).a(l_2(setup.a(), generic<ListSpacerRow>(), BindingOptions(3)))
                setup.c(generic<ListSpacerBlock>(), null).a(l_2(setup.a(), generic<ListSpacerBlock>(), BindingOptions(5)))
                setup.c(generic<ListSpacerSection>(), null).a(l_2(setup.a(), generic<ListSpacerSection>(), EopModuleBuilder(27)))
                setup.c(generic<NavigationScreenMapper>(), null).a(l_2(setup.a(), generic<NavigationScreenMapper>(), BindingOptions(6)))
                setup.c(generic<TopScreenTracker>(), null).a(l_2(setup.a(), generic<TopScreenTracker>(), EopModuleBuilder(28)))
                setup.c(generic<ItemBadge>(), null).a(l_2(setup.a(), generic<ItemBadge>(), BindingOptions(7)))
                setup.c(generic<EopTelvanorFeature>(), null).a(l_2(setup.a(), generic<EopTelvanorFeature>(), EopModuleBuilder(3)))
                // This list uses each id from 12 to 29 exactly once, and each one matches the
                // branch that constructs the same type, for example 12 for DetailScreen and 29 for
                // EopSlotB0.
                setup.c(generic<DetailScreen>(), null).a(l_2(setup.a(), generic<DetailScreen>(), f_2(12)))
                setup.c(generic<PharmacistCommunityTopUiState>(), null).a(l_2(setup.a(), generic<PharmacistCommunityTopUiState>(), f_2(13)))
                setup.c(generic<PharmacistCommunityTopUiModel>(), null).a(l_2(setup.a(), generic<PharmacistCommunityTopUiModel>(), EopModuleBuilder(5)))
                setup.c(generic<PremiumLpPreviewScreen>(), null).a(l_2(setup.a(), generic<PremiumLpPreviewScreen>(), f_2(14)))
                setup.c(generic<SearchEopLogger>(), null).a(l_2(setup.a(), generic<SearchEopLogger>(), EopModuleBuilder(6)))
                setup.c(generic<EopSectionA>(), null).a(l_2(setup.a(), generic<EopSectionA>(), f_2(15)))
                setup.c(generic<EopSectionB>(), null).a(l_2(setup.a(), generic<EopSectionB>(), EopModuleBuilder(7)))
                setup.c(generic<EopSectionC>(), null).a(l_2(setup.a(), generic<EopSectionC>(), f_2(16)))
                setup.c(generic<ObrivioEop>(), null).a(l_2(setup.a(), generic<ObrivioEop>(), f_2(17)))
                setup.c(generic<EopSectionE>(), null).a(l_2(setup.a(), generic<EopSectionE>(), EopModuleBuilder(9)))
                setup.c(generic<EopSectionF>(), null).a(l_2(setup.a(), generic<EopSectionF>(), f_2(18)))
                setup.c(generic<EopSectionG>(), null).a(l_2(setup.a(), generic<EopSectionG>(), f_2(19)))
                setup.c(generic<DorranexEop>(), null).a(l_2(setup.a(), generic<DorranexEop>(), EopModuleBuilder(11)))
                setup.c(generic<EopConverter>(), null).a(l_2(setup.a(), generic<EopConverter>(), f_2(20)))
                setup.c(generic<OnePointDetailEop>(), null).a(l_2(setup.a(), generic<OnePointDetailEop>(), EopModuleBuilder(12)))
                setup.c(generic<EopSectionL>(), null).a(l_2(setup.a(), generic<EopSectionL>(), f_2(21)))
                setup.c(generic<EopSectionM>(), null).a(l_2(setup.a(), generic<EopSectionM>(), EopModuleBuilder(13)))
                setup.c(generic<EopSectionN>(), null).a(l_2(setup.a(), generic<EopSectionN>(), EopModuleBuilder(14)))
                setup.c(generic<EopPageResolver>(), null).a(l_2(setup.a(), generic<EopPageResolver>(), f_2(23)))
                setup.c(generic<EopSectionK>(), null).a(l_2(setup.a(), generic<EopSectionK>(), EopModuleBuilder(15)))
                setup.c(generic<EopSlotS>(), null).a(l_2(setup.a(), generic<EopSlotS>(), f_2(24)))
                setup.c(generic<EopSlotT>(), null).a(l_2(setup.a(), generic<EopSlotT>(), f_2(25)))
                setup.c(generic<EopSlotU>(), null).a(l_2(setup.a(), generic<EopSlotU>(), EopModuleBuilder(17)))
                setup.c(generic<SearchConditionEopFeature>(), null).a(l_2(setup.a(), generic<SearchConditionEopFeature>(), f_2(26)))
                setup.c(generic<EopSlotW>(), null).a(l_2(setup.a(), generic<EopSlotW>(), EopModuleBuilder(18)))
                setup.c(generic<EopSlotX>(), null).a(l_2(setup.a(), generic<EopSlotX>(), f_2(27)))
                setup.c(generic<EopSlotY>(), null).a(l_2(setup.a(), generic<EopSlotY>(), f_2(28)))
                setup.c(generic<TodoEopLogger>(), null).a(l_2(setup.a(), generic<TodoEopLogger>(), EopModuleBuilder(20)))
                // Id 29 has no branch of its own and is served by the else branch at the end of
                // invoke.
                setup.c(generic<EopSlotB0>(), null).a(l_2(setup.a(), generic<EopSlotB0>(), f_2(29)))
                setup.c(generic<QuizEopFeature>(), null).a(l_2(setup.a(), generic<QuizEopFeature>(), EopModuleBuilder(21)))
                setup.c(generic<TopEopTracker>(), null).a(l_2(setup.a(), generic<TopEopTracker>(), BindingOptions(0)))
                setup.c(generic<EopSlotD0>(), null).a(l_2(setup.a(), generic<EopSlotD0>(), BindingOptions(1)))
                setup.c(generic<EopSlotE0>(), null).a(l_2(setup.a(), generic<EopSlotE0>(), EopModuleBuilder(23)))
                // Returns Unit like the other configuration branches, because its work is done
                // through the calls on the builder it was given.
                Unit
            }
            12 -> {
                // Branches 12 to 28 and the else branch share one shape. Each casts the argument
                // to h_2 and calls c() on it. It then calls b() with the EopRepository type token
                // and null, casts the result to EopRepository and passes it as the only
                // constructor argument. A null result or one of another type makes that cast
                // throw, so no object is built.
                val scope = arg as h_2
                DetailScreen(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
            13 -> {
                val scope = arg as h_2
                PharmacistCommunityTopUiState(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
            14 -> {
                val scope = arg as h_2
                PremiumLpPreviewScreen(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
            15 -> {
                val scope = arg as h_2
                EopSectionA(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
            16 -> {
                val scope = arg as h_2
                EopSectionC(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
            17 -> {
                val scope = arg as h_2
                ObrivioEop(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
            18 -> {
                val scope = arg as h_2
                EopSectionF(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
            19 -> {
                val scope = arg as h_2
                EopSectionG(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
            20 -> {
                val scope = arg as h_2
                EopConverter(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
            21 -> {
                val scope = arg as h_2
                EopSectionL(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
            22 -> {
                val scope = arg as h_2
                // Reached from the ShortIdFormatter registration in branch 11. For example,
                // f_2(22).invoke(scope) builds a new ShortIdFormatter on every call, because
                // nothing in this branch keeps the instance.
                ShortIdFormatter(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
            23 -> {
                val scope = arg as h_2
                EopPageResolver(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
            24 -> {
                val scope = arg as h_2
                EopSlotS(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
            25 -> {
                val scope = arg as h_2
                EopSlotT(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
            26 -> {
                val scope = arg as h_2
                // Built the same way as the other repository-backed types, and registered in
                // branch 11 through f_2(26).
                SearchConditionEopFeature(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
            27 -> {
                val scope = arg as h_2
                EopSlotX(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
            28 -> {
                val scope = arg as h_2
                EopSlotY(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
            else -> {
                // Id 29 lands here, as does any id not matched above, such as 30 or -1, so such an
                // instance also tries to build EopSlotB0 from its argument.
                val scope = arg as h_2
                EopSlotB0(
                    scope.c().b(generic<EopRepository>(), null) as EopRepository
                )
            }
        }
    }
}
