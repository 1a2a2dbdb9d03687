/*
 * Routes one argument of a single `(T) -> Unit` function type to one of many screen handlers,
 * chosen by the integer `kind` fixed at construction. Each branch casts `target` to a concrete
 * handler type and the argument to that handler's event type, then calls `onEvent`. Neither cast
 * is checked when the object is built, so a `kind` that does not match the real target or argument
 * fails with `ClassCastException` on the first `invoke`. Kinds 0 to 18 deliver events; every other
 * kind treats the argument as an optional `Throwable` and hands the target a cancellation.
 */
package com.m3.app.android.feature.jalbetec.top

import com.m3.app.android.feature.clinic.top.ClinicTopViewModel
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailContract
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailContract2
import com.m3.app.android.feature.obrivio.top.ObrivioTop
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterProfileViewModel
import com.m3.app.android.feature.dorranex.mrmessagelist.MrMessageListContract
import com.m3.app.android.feature.dorranex.top.DorranexTopContract
import com.m3.app.android.feature.news.detail.NewsDetailContract
import com.m3.app.android.feature.news.detail.NewsDetailViewModel
import com.m3.app.android.feature.news.top.NewsTopContract
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopViewModel
import com.m3.app.android.feature.valvaro.top.ValvaRoTopViewModel
import com.m3.app.android.feature.mitaro.detail.MitaRoArticleContract
import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel
import com.m3.app.android.feature.quiz.top.past.PastCategoryViewModel
import com.m3.app.android.feature.select.top.SelectTopViewModel
import com.m3.app.android.feature.setting.contact.ContactViewModel
import com.m3.app.android.feature.setting.push.PushNotificationSettingViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.i0_2

// Forwards the argument to the event handler of the target selected by kind.
class JalbeTecTopCallback<T>(
    val kind: Int,
    val target: Any,
) : (T) -> Unit {
    /**
     * Both `kind` and `target` are vals, so each instance always takes the same branch on every
     * call, and one instance cannot serve two handler types.
     */
    override fun invoke(p1: T) {
        // The argument must be the exact event type of the chosen branch. For example, kind 7
        // needs a `DorranexTopContract.DorranexTopAction`, not an `Event`, and kind 11 needs
        // `OnePointDetailTopViewModel.Action`.
        when (kind) {
            // Kind 0 takes `JalbeTecTopContract.Event`, the same type that
            // `JalbeTecTopEventMapper` kind 0 produces. A mapper can therefore feed this callback
            // directly.
            0 -> (target as JalbeTecTopContract).onEvent(p1 as JalbeTecTopContract.Event)
            1 -> (target as ClinicTopViewModel).onEvent(p1 as ClinicTopViewModel.UiEvent)
            2 -> (target as LifestyleDetailContract).onEvent(p1 as LifestyleDetailContract.Event)
            3 -> (target as LifestyleDetailContract2).onEvent(p1 as LifestyleDetailContract2.Event)
            4 -> (target as ObrivioTop).onEvent(p1 as ObrivioTop.Event)
            5 -> (target as ElvaRexWriterProfileViewModel).onEvent(p1 as ElvaRexWriterProfileViewModel.UiEvent)
            6 -> (target as MrMessageListContract).onEvent(p1 as MrMessageListContract.Event)
            7 -> (target as DorranexTopContract).onEvent(p1 as DorranexTopContract.DorranexTopAction)
            // Kinds 8 and 9 both deliver news detail events, but through different types: a view
            // model taking `UiEvent` and a contract taking `Event`. The caller must pair the kind
            // with the matching target.
            8 -> (target as NewsDetailViewModel).onEvent(p1 as NewsDetailViewModel.UiEvent)
            9 -> (target as NewsDetailContract).onEvent(p1 as NewsDetailContract.Event)
            10 -> (target as NewsTopContract).onEvent(p1 as NewsTopContract.Event)
            11 -> (target as OnePointDetailTopViewModel).onEvent(p1 as OnePointDetailTopViewModel.Action)
            12 -> (target as ValvaRoTopViewModel).onEvent(p1 as ValvaRoTopViewModel.UiEvent)
            13 -> (target as MitaRoArticleContract).onEvent(p1 as MitaRoArticleContract.Event)
            14 -> (target as CyteVanTopViewModel).onEvent(p1 as CyteVanTopViewModel.UiEvent)
            15 -> (target as PastCategoryViewModel).onEvent(p1 as PastCategoryViewModel.UiEvent)
            16 -> (target as SelectTopViewModel).onEvent(p1 as SelectTopViewModel.UiEvent)
            17 -> (target as ContactViewModel).onEvent(p1 as ContactViewModel.UiEvent)
            18 -> (target as PushNotificationSettingViewModel).onEvent(p1 as PushNotificationSettingViewModel.UiEvent)
            else -> {
                // Cancels the target with the cause's message when a cause is given.
                p1 as Throwable?
                if (p1 != null) {
                    // This cast runs only for a non-null argument. A null argument returns without
                    // reading `target`, so a target of the wrong type goes unnoticed in that case.
                    target as i0_2
                    // Only the message is copied into the new `CancellationException`. The
                    // original throwable is not attached as its cause, so its stack trace is not
                    // carried over.
                    target.v(CancellationException(p1.message))
                }
            }
        }
    }
}
