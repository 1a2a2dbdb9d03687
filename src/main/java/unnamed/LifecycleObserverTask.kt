/*
 * Runs one of thirty actions chosen by the integer `kind`, using the two untyped constructor
 * arguments as the pair to act on. Every branch first casts `arg1` and `arg2` to the types that
 * branch expects, so whoever builds the task must pair each `kind` with matching argument types,
 * or `a()` throws ClassCastException. Twenty-five branches pass a view model or section object to
 * `c` on a Lifecycle. The other five take a listener or callback out of a collection held by the
 * first argument, or unregister component callbacks from the application context. The task holds
 * no state beyond its three constructor fields.
 */
package unnamed

import android.content.Context

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.runtime.B_2
import androidx.compose.ui.platform.A_2
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.m3.app.android.feature.campaign.filter.CampaignFilterViewModel
import com.m3.app.android.feature.career.top.CareerTopViewModel
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutViewModel
import com.m3.app.android.feature.common.view.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.feature.common.view.bottomnavigation.BottomNavigationSheetCallback
import com.m3.app.android.feature.dailymission.DailyMissionViewModel
import com.m3.app.android.feature.discover.top.DiscoverTopViewModel
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel
import com.m3.app.android.feature.valrevex.top.ValreVexTopViewModel
import com.m3.app.android.feature.torvenor.TorveNorViewModel
import com.m3.app.android.feature.lounge.group.LoungeGroupViewModel
import com.m3.app.android.feature.lounge.top.LoungeTopViewModel
import com.m3.app.android.feature.m2plus.search.SearchViewModel
import com.m3.app.android.feature.m3tv.top.M3TvTopViewModel
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailViewModelImpl
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewModel
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterProfileViewModel
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailViewModelImpl
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageViewModelImpl
import com.m3.app.android.feature.melrelix.top.MelreLixTopViewModel
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModel
import com.m3.app.android.feature.mitaro.top.MitaRoTopViewModel
import com.m3.app.android.feature.pharmacisttop.section.ResumeSyncObserver
import com.m3.app.android.feature.pharmacisttop.section.ResumeStateUpdater
import com.m3.app.android.feature.privoza.top.PrivoZaTopViewModel
import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel

class LifecycleObserverTask(@JvmField val arg1: Any?, @JvmField val kind: Int, @JvmField val arg2: Any?) : B_2 {

    /**
     * Reads nothing besides the three fields, so the outcome depends only on `kind` and on what
     * the two arguments hold at call time.
     */
    override fun a() {
        when (kind) {
            0 -> {
                val owner = arg1 as Lifecycle
                // The Lifecycle branches differ only in the cast applied to `arg2`. The cast makes
                // a wrongly paired argument fail here instead of reaching `c`.
                val observer = arg2 as DailyMissionViewModel
                owner.c(observer)
            }
            1 -> {
                val transition = arg1 as Transition<*>
                // The nullable `b.value` of the `arg2` entry decides whether anything happens.
                // When it is null the call returns without touching the transition. Otherwise its
                // `c` is taken out of the transition's `i` collection.
                val value = (arg2 as Transition.a_2<*, *>).b.value as Transition.a_2.a_3<*, *>?
                if (value != null) {
                    val animation = value.c
                    transition.i.remove(animation)
                }
            }
            2 -> {
                val scope = arg1 as TextLinkScope
                // The function is cast only to Function1, so its parameter and return types are
                // not checked before it is removed from the scope's `d` collection.
                val listener = arg2 as Function1<*, *>
                scope.d.remove(listener)
            }
            3 -> {
                val context = arg1 as Context
                val callbacks = arg2 as A_2
                // This goes through `applicationContext`, so the callbacks are removed from the
                // application-level context whatever Context was passed as `arg1`.
                context.applicationContext.unregisterComponentCallbacks(callbacks)
            }
            4 -> {
                val entry = arg1 as NavBackStackEntry
                // The observer type comes from the navigation compose package and is written fully
                // qualified. It is handed to the entry's `z` member, not to the entry itself.
                val observer = arg2 as androidx.navigation.compose.e_2
                entry.z.c(observer)
            }
            5 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as CampaignFilterViewModel
                owner.c(observer)
            }
            6 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as CareerTopViewModel
                owner.c(observer)
            }
            7 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as SortShortcutViewModel
                owner.c(observer)
            }
            8 -> {
                // The bottom-sheet behavior is fetched from the layout at call time. The callback
                // is therefore removed from the `o0` collection of whichever behavior
                // `getBottomSheet2()` returns now.
                val behavior: BottomSheetBehavior<*> = (arg1 as BottomNavigationLayout).getBottomSheet2()
                val callback = arg2 as BottomNavigationSheetCallback
                behavior.o0.remove(callback)
            }
            9 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as DiscoverTopViewModel
                owner.c(observer)
            }
            10 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as LifestyleTopViewModel
                owner.c(observer)
            }
            11 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as ValreVexTopViewModel
                owner.c(observer)
            }
            12 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as TorveNorViewModel
                owner.c(observer)
            }
            13 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as LoungeGroupViewModel
                owner.c(observer)
            }
            14 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as LoungeTopViewModel
                owner.c(observer)
            }
            15 -> {
                val owner = arg1 as Lifecycle
                // This SearchViewModel is the m2plus one imported above. The last branch uses a
                // different SearchViewModel from the search package, written fully qualified
                // because the names clash.
                val observer = arg2 as SearchViewModel
                owner.c(observer)
            }
            16 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as M3TvTopViewModel
                owner.c(observer)
            }
            17 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as ObrivioMessageDetailViewModelImpl
                owner.c(observer)
            }
            18 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as ElvaRexDetailViewModel
                owner.c(observer)
            }
            19 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as ElvaRexWriterProfileViewModel
                owner.c(observer)
            }
            20 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as DorranexMessageDetailViewModelImpl
                owner.c(observer)
            }
            21 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as DorranexMessageViewModelImpl
                owner.c(observer)
            }
            22 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as MelreLixTopViewModel
                owner.c(observer)
            }
            23 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as MitaRoDetailViewModel
                owner.c(observer)
            }
            24 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as MitaRoTopViewModel
                owner.c(observer)
            }
            25 -> {
                val owner = arg1 as Lifecycle
                // ResumeStateUpdater and ResumeSyncObserver, both from the pharmacist section
                // package, take the same Lifecycle path as the view model branches.
                val observer = arg2 as ResumeStateUpdater
                owner.c(observer)
            }
            26 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as ResumeSyncObserver
                owner.c(observer)
            }
            27 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as PrivoZaTopViewModel
                owner.c(observer)
            }
            28 -> {
                val owner = arg1 as Lifecycle
                val observer = arg2 as CyteVanTopViewModel
                owner.c(observer)
            }
            else -> {
                // Every kind not listed above lands here, including negative values. An unexpected
                // kind is treated as this search view model and fails on the cast if `arg2` is
                // anything else.
                val owner = arg1 as Lifecycle
                val observer = arg2 as com.m3.app.android.feature.search.SearchViewModel
                owner.c(observer)
            }
        }
    }
}
