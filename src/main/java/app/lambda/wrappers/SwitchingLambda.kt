/*
 * Runs one of thirty behaviours through a single Function1, picked by the caseIndex fixed at
 * construction, with firstCaptured and secondCaptured as the only state shared across calls. Each
 * case casts p1 and both captured values to the types it expects, so a mismatched pair fails with
 * ClassCastException only when invoke runs, not when the object is built. Most cases take a
 * DisposableEffectScope, pass a view model to the captured Lifecycle's a and return a new object
 * built from the same pair. The others fill a LazyListScope from a UI state, describe a two-part
 * serial descriptor, or switch a screen into or out of a full-screen custom view.
 */
package app.lambda.wrappers

import android.os.Build
import android.view.View
import androidx.compose.animation.core.E_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.U_2
import androidx.core.view.V
import androidx.core.view.W_2
import androidx.core.view.X_2
import androidx.core.view.w_2
import androidx.lifecycle.Lifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.feature.jalbetec.top.JalbeTecTopContract
import com.m3.app.android.feature.braviro.top.BraviRoTopViewModel
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationViewModel
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutSwitchingLambda
import com.m3.app.android.feature.common.ext.showError
import com.m3.app.android.feature.common.view.bottomnavigation.BottomNavigationCallback
import com.m3.app.android.feature.common.view.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.feature.discover.top.DiscoverTopSwitchingLambda
import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchViewModel
import com.m3.app.android.feature.fenvozo.search.LifecycleObserverDisposer
import com.m3.app.android.feature.valrevex.top.ValreVexTopViewModel
import com.m3.app.android.feature.lounge.groupjoinrequest.LoungeGroupJoinRequestViewModel
import com.m3.app.android.feature.lounge.groupjoinrequest.LifecycleObserverRemover
import com.m3.app.android.feature.lounge.grouplist.GroupListComposables
import com.m3.app.android.feature.lounge.grouplist.GroupListEmptyItem
import com.m3.app.android.feature.lounge.grouplist.GroupListItems1
import com.m3.app.android.feature.lounge.grouplist.GroupListItems2
import com.m3.app.android.feature.lounge.grouplist.GroupListItems3
import com.m3.app.android.feature.lounge.grouplist.GroupListLoadingItem
import com.m3.app.android.feature.lounge.grouplist.LoungeGroupListUiState
import com.m3.app.android.feature.lounge.grouplist.LoungeGroupListViewModel
import com.m3.app.android.feature.lounge.grouplist.LifecycleObserverDisposable
import com.m3.app.android.feature.lounge.termsofservice.LoungeTermsOfServiceActivity
import com.m3.app.android.feature.lounge.top.LoungeTopViewModel
import com.m3.app.android.feature.lounge.top.groups.CategoryTitleItem
import com.m3.app.android.feature.lounge.top.groups.GroupsCategoryComposables
import com.m3.app.android.feature.lounge.top.groups.GroupsCategoryUiState
import com.m3.app.android.feature.lounge.top.groups.GroupsItems1
import com.m3.app.android.feature.lounge.top.groups.GroupsItems2
import com.m3.app.android.feature.lounge.top.groups.GroupsItems3
import com.m3.app.android.feature.lounge.topic.LoungeTopicLifecycleObserver
import com.m3.app.android.feature.lounge.topic.LoungeTopicViewModel
import com.m3.app.android.feature.m2plus.top.M2PlusTopViewModel
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailActivity
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailViewModelImpl
import com.m3.app.android.feature.obrivio.top.ObrivioTop
import com.m3.app.android.feature.elravel.detail.ElraVelDetailActivity
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailActivity
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewModel
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailActivity
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailViewModel
import com.m3.app.android.feature.elvarex.writer.WriterDetailLifecycleObserverDisposable
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailViewModelImpl
import com.m3.app.android.feature.dorranex.mrmessagelist.MrMessageItems1
import com.m3.app.android.feature.dorranex.mrmessagelist.MrMessageItems2
import com.m3.app.android.feature.dorranex.mrmessagelist.MrMessageItems3
import com.m3.app.android.feature.dorranex.mrmessagelist.MrMessageListComposables
import com.m3.app.android.feature.dorranex.mrmessagelist.MrMessageListContract
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMrMessageListViewModelImpl
import com.m3.app.android.feature.dorranex.mrmessagelist.StickyHeaderContent
import kotlin.collections.r_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import app.lifestyle.top.LifestyleSeries
import loungebinding.LoungeTermsOfServiceBinding
import makunbinding.ObrivioMessageDetailBinding
import membersmediabinding.ElvaRexDetailBinding
import unnamed.SwitchingDisposable

/** A [Function1] that runs one of several lambda bodies, chosen by [caseIndex], over two captured values. */
class SwitchingLambda(
    @JvmField val firstCaptured: Any?,
    @JvmField val caseIndex: Int,
    @JvmField val secondCaptured: Any?,
) : Function1<Any?, Any?> {

    /**
     * Any caseIndex outside 0 to 28, including a negative one, falls through to the else branch
     * and is treated as the message-list case. Cases that take a DisposableEffectScope return the
     * object they build last; all other cases return Unit.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> run {
            val th = p1 as Throwable
            secondCaptured as kotlinx.coroutines.sync.a_2.a_3
            firstCaptured as kotlinx.coroutines.sync.a_2
            // The two casts above must succeed first; this call on firstCaptured is the only
            // effect of case 0.
            firstCaptured.b(null)
            Unit
        }

        1 -> run {
            val sa = p1 as ClassSerialDescriptorBuilder
            firstCaptured as KSerializer<*>
            secondCaptured as KSerializer<*>
            // Elements get indices in the order they are added, so "first" is index 0 and takes
            // the first serializer's descriptor, and "second" is index 1. Swapping the captured
            // serializers swaps the element types and leaves the names in place.
            sa.element("first", firstCaptured.descriptor)
            sa.element("second", secondCaptured.descriptor)
            Unit
        }

        2 -> run {
            // Cases 2, 3, 6, 9, 10, 11, 14, 16, 17, 19, 20, 24, 26, 27 and 28 share this shape.
            // The view model goes to the lifecycle's a, and then an object holding the same
            // lifecycle and view model is returned. The scope parameter is cast but not read.
            val dispose = p1 as DisposableEffectScope
            val flattenedObserver = secondCaptured as JalbeTecTopContract
            firstCaptured as Lifecycle
            firstCaptured.a(flattenedObserver)
            // The integer given to E_2 differs per case, so copying a case must keep its own
            // number.
            E_2(firstCaptured, 8, flattenedObserver)
        }

        3 -> run {
            val dispose = p1 as DisposableEffectScope
            val viewModel = secondCaptured as BraviRoTopViewModel
            firstCaptured as Lifecycle
            firstCaptured.a(viewModel)
            E_2(firstCaptured, 10, viewModel)
        }

        4 -> run {
            val dispose = p1 as DisposableEffectScope
            val flattened = secondCaptured as a0_2
            firstCaptured as Lifecycle
            // Unlike its neighbours, this case first wraps the captured value with e_2. The
            // wrapper instance, not the raw value, is what both a and E_2 receive, so they get the
            // same object.
            val observer = androidx.navigation.fragment.e_2(firstCaptured, 1, flattened)
            firstCaptured.a(observer)
            E_2(firstCaptured, 11, observer)
        }

        5 -> run {
            val dispose = p1 as DisposableEffectScope
            firstCaptured as BottomNavigationLayout
            secondCaptured as BottomNavigationViewModel
            val bottomNavigationLayout = firstCaptured
            val orchestrator = secondCaptured
            // A new callback is built on every run of this effect, from the layout and the view
            // model.
            @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site") val listener = BottomNavigationCallback(
                bottomNavigationLayout,
                orchestrator,
            )
            val listeners = BottomNavigationLayout.listenerHost(bottomNavigationLayout).o0
            // contains compares with equals, so a fresh callback is skipped only when it equals
            // one already in the list. Otherwise every run of the effect adds one more.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
            // The returned object holds the same listener instance that was just added, not a
            // copy.
            SwitchingDisposable(firstCaptured, 8, listener)
        }

        6 -> run {
            val dispose = p1 as DisposableEffectScope
            firstCaptured as Lifecycle
            secondCaptured as FenvoZoSearchViewModel
            firstCaptured.a(secondCaptured)
            // Same lifecycle-and-view-model shape as the cases above, with a dedicated holder
            // class for the pair instead of SwitchingDisposable or E_2.
            LifecycleObserverDisposer(firstCaptured, secondCaptured)
        }

        7 -> run {
            val flatten = p1 as KeyboardActionScope
            firstCaptured as Function0<*>
            secondCaptured as androidx.compose.ui.focus.i_2
            // The captured action runs before q(false) is called on the focus object, and this
            // order is kept on every keyboard action.
            firstCaptured.invoke()
            secondCaptured.q(false)
            Unit
        }

        8 -> run {
            val id = p1 as LifestyleArticleId
            secondCaptured as LifestyleSeries
            @Suppress("UNCHECKED_CAST")
            firstCaptured as Function2<Any?, Any?, Any?>
            // seriesType is read from the captured series at each call, so a mutable series gives
            // the value current at click time, not at build time.
            firstCaptured.invoke(id, secondCaptured.seriesType)
            Unit
        }

        9 -> run {
            val dispose = p1 as DisposableEffectScope
            firstCaptured as Lifecycle
            secondCaptured as ValreVexTopViewModel
            firstCaptured.a(secondCaptured)
            SwitchingDisposable(firstCaptured, 11, secondCaptured)
        }

        10 -> run {
            val dispose = p1 as DisposableEffectScope
            firstCaptured as Lifecycle
            secondCaptured as LoungeGroupJoinRequestViewModel
            firstCaptured.a(secondCaptured)
            LifecycleObserverRemover(firstCaptured, secondCaptured)
        }

        11 -> run {
            val dispose = p1 as DisposableEffectScope
            firstCaptured as Lifecycle
            secondCaptured as LoungeGroupListViewModel
            firstCaptured.a(secondCaptured)
            LifecycleObserverDisposable(firstCaptured, secondCaptured)
        }

        12 -> run {
            val lazyListScope = p1 as LazyListScope
            firstCaptured as LoungeGroupListUiState
            // Example: no groups and isLoading true takes the else branch with size 0. That adds
            // no group rows and adds the loading row only if isLoadingMore is also true.
            if (firstCaptured.groups.isEmpty() && !firstCaptured.isLoading) {
                lazyListScope.e(GroupListEmptyItem.KEY, GroupListEmptyItem.CONTENT_TYPE, GroupListComposables.emptyContent)
            } else {
                val ls = firstCaptured.groups
                val size1 = ls.size
                // These two lambdas are each wrapped with the list below, and the wrappers supply
                // the per-item key and content type.
                val keyLambda = DiscoverTopSwitchingLambda(3)
                val contentTypeLambda = SortShortcutSwitchingLambda(
                    14,
                )
                @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site") val list = ls
                // The cast checks only that secondCaptured is a Function1; its parameter types are
                // not checked until a row calls it. The row content gets the list and this
                // callback, so clicks go to the captured handler.
                @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site", "UNCHECKED_CAST") val composableLambdaImpl = ComposableLambdaImpl(
                    -632812321,
                    true,
                    GroupListItems3(list, secondCaptured as Function1<Any?, Unit>),
                )
                @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site") val itemProvider = GroupListItems2(contentTypeLambda, list)
                @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site") val itemProvider2 = GroupListItems1(keyLambda, list)
                // The arguments follow items(count, key, contentType, itemContent), so
                // itemProvider2 supplies keys and itemProvider supplies content types. size1 was
                // read once above, and the list must not shrink before the rows read it.
                lazyListScope.items(
                    size1,
                    itemProvider2,
                    itemProvider,
                    composableLambdaImpl,
                )
                // Example: two groups and isLoadingMore true give two group rows followed by one
                // loading row.
                if (firstCaptured.isLoadingMore) {
                    lazyListScope.e(GroupListLoadingItem.KEY, GroupListLoadingItem.CONTENT_TYPE, GroupListComposables.loadingContent)
                }
                Unit
            }
        }

        13 -> run {
            val appException = p1 as AppException
            secondCaptured as LoungeTermsOfServiceBinding
            firstCaptured as LoungeTermsOfServiceActivity
            // The binding's root view is passed with the exception, so the error is shown against
            // this screen's layout.
            firstCaptured.showError(secondCaptured.root, appException, null)
            Unit
        }

        14 -> run {
            val dispose = p1 as DisposableEffectScope
            secondCaptured as LoungeTopViewModel
            firstCaptured as Lifecycle
            firstCaptured.a(secondCaptured)
            SwitchingDisposable(firstCaptured, 14, secondCaptured)
        }

        15 -> run {
            val lazyListScope = p1 as LazyListScope
            firstCaptured as GroupsCategoryUiState
            // The header is added on every run, before both the empty branch and the item branch,
            // so it is always the first entry.
            @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site") val composableLambdaImpl = ComposableLambdaImpl(
                -469428780,
                true,
                CategoryTitleItem(firstCaptured),
            )
            @Suppress(
                "ktlint:trailing-comma-on-declaration-site",
                "ktlint:standard:trailing-comma-on-call-site",
            ) val lazyListScope2 = lazyListScope
            @Suppress(
                "ktlint:trailing-comma-on-declaration-site",
                "ktlint:standard:trailing-comma-on-call-site",
            ) val str = "Header"
            // The same string is passed for both of the first two arguments; "Empty" below is
            // passed the same way.
            lazyListScope2.e(str, str, composableLambdaImpl)
            // An empty tag list while loading is still true skips the "Empty" entry and adds zero
            // tag rows, so only the header shows.
            if (firstCaptured.groupTags.isEmpty() && !firstCaptured.isLoading) {
                val lambdaGroupsCategoryComposables5 = GroupsCategoryComposables.emptyContent
                val str2 = "Empty"
                lazyListScope2.e(str2, str2, lambdaGroupsCategoryComposables5)
            } else {
                val ls = firstCaptured.groupTags
                val size1 = ls.size
                // By argument position in items below, itemProvider4 built from keyLambda gives
                // keys, and itemProvider3 built from contentTypeLambda gives content types.
                val contentTypeLambda = DiscoverTopSwitchingLambda(4)
                val keyLambda = SortShortcutSwitchingLambda(
                    16,
                )
                @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site") val list = ls
                // As in case 12, the click callback is cast to Function1 without checking its
                // parameter types, and it is handed to each tag row.
                @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site", "UNCHECKED_CAST") val composableLambdaImpl2 = ComposableLambdaImpl(
                    -632812321,
                    true,
                    GroupsItems3(list, secondCaptured as Function1<Any?, Unit>),
                )
                @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site") val itemProvider3 = GroupsItems2(contentTypeLambda, list)
                @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site") val itemProvider4 = GroupsItems1(keyLambda, list)
                // Unlike the group list in case 12, nothing is added after the tag rows, whatever
                // the loading flags are.
                lazyListScope.items(
                    size1,
                    itemProvider4,
                    itemProvider3,
                    composableLambdaImpl2,
                )
                Unit
            }
        }

        16 -> run {
            val dispose = p1 as DisposableEffectScope
            firstCaptured as Lifecycle
            secondCaptured as LoungeTopicViewModel
            firstCaptured.a(secondCaptured)
            // Same lifecycle-and-view-model shape, with a holder class specific to this topic
            // screen.
            LoungeTopicLifecycleObserver(firstCaptured, secondCaptured)
        }

        17 -> run {
            val dispose = p1 as DisposableEffectScope
            secondCaptured as M2PlusTopViewModel
            firstCaptured as Lifecycle
            firstCaptured.a(secondCaptured)
            // Same shape as case 2, using E_2 with a different integer.
            E_2(firstCaptured, 15, secondCaptured)
        }

        18 -> run {
            val onCustomViewVisibilityChanged = p1 as View?
            firstCaptured as ObrivioMessageDetailBinding
            secondCaptured as ObrivioMessageDetailActivity
            val rootFrameLayout = firstCaptured.root
            val customViewContainer = firstCaptured.fullScreenVideoContainer
            // A null view means the custom view is going away. The container is cleared and H(3)
            // is called on an insets controller built for the root layout.
            if (onCustomViewVisibilityChanged == null) {
                customViewContainer.removeAllViews()
                val window = secondCaptured.window
                // The controller class is chosen by SDK_INT: one for 35 and above, one for 30 to
                // 34, one for 26 to 29, and one below 26. All four are built from the same window
                // and w_2 result.
                @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site") val insetsControllerCompat = w_2(
                    rootFrameLayout,
                )
                (
                    if (Build.VERSION.SDK_INT >= 35) X_2(window, insetsControllerCompat) else if (Build.VERSION.SDK_INT >= 30) {
                        W_2(
                            window,
                            insetsControllerCompat,
                        )
                    } else if (Build.VERSION.SDK_INT >= 26) V(window, insetsControllerCompat) else U_2(
                        window,
                        insetsControllerCompat,
                    )
                    ).H(3)
            } else {
                // The custom view is attached to the container before the insets calls and before
                // the visibility change below.
                customViewContainer.addView(onCustomViewVisibilityChanged)
                val window2 = secondCaptured.window
                @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site") val insetsControllerCompat2 = w_2(
                    rootFrameLayout,
                )
                @Suppress(
                    "ktlint:trailing-comma-on-declaration-site",
                    "ktlint:standard:trailing-comma-on-call-site",
                ) val insetsControllerCompat3 = if (Build.VERSION.SDK_INT >= 35) {
                    X_2(
                        window2,
                        insetsControllerCompat2,
                    )
                } else if (Build.VERSION.SDK_INT >= 30) {
                    W_2(
                        window2,
                        insetsControllerCompat2,
                    )
                } else if (Build.VERSION.SDK_INT >= 26) V(window2, insetsControllerCompat2) else U_2(
                    window2,
                    insetsControllerCompat2,
                )
                // z and then G are both called on the same controller instance, in this order.
                insetsControllerCompat3.z()
                insetsControllerCompat3.G()
            }
            // The full-screen container is shown only while a custom view is attached.
            customViewContainer.setVisibility(if (onCustomViewVisibilityChanged != null) 0 else 8)
            Unit
        }

        19 -> run {
            val dispose = p1 as DisposableEffectScope
            firstCaptured as Lifecycle
            secondCaptured as ObrivioMessageDetailViewModelImpl
            firstCaptured.a(secondCaptured)
            // Same lifecycle-and-view-model shape as the cases above, using SwitchingDisposable
            // with this case's integer.
            SwitchingDisposable(firstCaptured, 17, secondCaptured)
        }

        20 -> run {
            val dispose = p1 as DisposableEffectScope
            firstCaptured as Lifecycle
            secondCaptured as ObrivioTop
            firstCaptured.a(secondCaptured)
            // Same lifecycle-and-view-model shape, using E_2 with this case's integer.
            E_2(firstCaptured, 17, secondCaptured)
        }

        21 -> run {
            val url = p1 as String
            firstCaptured as ElraVelDetailActivity
            // The navigator is read from the activity on each call, not captured once when the
            // lambda is built.
            val commonNavigator = firstCaptured.commonNavigator
            secondCaptured as ComposeView
            // The URL is opened with the ComposeView's context, not the activity passed in
            // firstCaptured.
            commonNavigator.openUrl(secondCaptured.context, url)
            Unit
        }

        22 -> run {
            val id = p1 as ElvaRexArticleId
            firstCaptured as ElvaRexDetailActivity
            val elvaRexNavigator = firstCaptured.elvaRexNavigator
            secondCaptured as ComposeView
            // The id goes through r_2.c before openDetail, with 0 and LauncherId.DEFAULT as fixed
            // arguments. Case 25 makes the same call from the writer screen.
            elvaRexNavigator.openDetail(secondCaptured.context, r_2.c(id), 0, LauncherId.DEFAULT)
            Unit
        }

        23 -> run {
            val onCustomViewVisibilityChanged = p1 as View?
            firstCaptured as ElvaRexDetailBinding
            secondCaptured as ElvaRexDetailActivity
            val rootFrameLayout = firstCaptured.root
            val customViewContainer = firstCaptured.fullScreenVideoContainer
            // This case has the same steps as the Obrivio case above; a change to either full-screen
            // handler should be made in both.
            if (onCustomViewVisibilityChanged == null) {
                // Same exit path as case 18: clear the container, then build the controller and
                // call H(3).
                customViewContainer.removeAllViews()
                val window = secondCaptured.window
                @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site") val insetsControllerCompat = w_2(
                    rootFrameLayout,
                )
                (
                    if (Build.VERSION.SDK_INT >= 35) X_2(window, insetsControllerCompat) else if (Build.VERSION.SDK_INT >= 30) {
                        W_2(
                            window,
                            insetsControllerCompat,
                        )
                    } else if (Build.VERSION.SDK_INT >= 26) V(window, insetsControllerCompat) else U_2(
                        window,
                        insetsControllerCompat,
                    )
                    ).H(3)
            } else {
                // Same entry path as case 18: attach the view, then call z and G on the chosen
                // controller.
                customViewContainer.addView(onCustomViewVisibilityChanged)
                val window2 = secondCaptured.window
                @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site") val insetsControllerCompat2 = w_2(
                    rootFrameLayout,
                )
                @Suppress(
                    "ktlint:trailing-comma-on-declaration-site",
                    "ktlint:standard:trailing-comma-on-call-site",
                ) val insetsControllerCompat3 = if (Build.VERSION.SDK_INT >= 35) {
                    X_2(
                        window2,
                        insetsControllerCompat2,
                    )
                } else if (Build.VERSION.SDK_INT >= 30) {
                    W_2(
                        window2,
                        insetsControllerCompat2,
                    )
                } else if (Build.VERSION.SDK_INT >= 26) V(window2, insetsControllerCompat2) else U_2(
                    window2,
                    insetsControllerCompat2,
                )
                insetsControllerCompat3.z()
                insetsControllerCompat3.G()
            }
            // The full-screen container is shown only while a custom view is attached.
            customViewContainer.setVisibility(if (onCustomViewVisibilityChanged != null) 0 else 8)
            Unit
        }

        24 -> run {
            val dispose = p1 as DisposableEffectScope
            firstCaptured as Lifecycle
            secondCaptured as ElvaRexDetailViewModel
            firstCaptured.a(secondCaptured)
            // Same lifecycle-and-view-model shape, using SwitchingDisposable with this case's
            // integer.
            SwitchingDisposable(firstCaptured, 18, secondCaptured)
        }

        25 -> run {
            val id = p1 as ElvaRexArticleId
            firstCaptured as ElvaRexWriterDetailActivity
            val elvaRexNavigator = firstCaptured.elvaRexNavigator
            secondCaptured as ComposeView
            // Identical to case 22 except that the navigator comes from the writer detail
            // activity.
            elvaRexNavigator.openDetail(secondCaptured.context, r_2.c(id), 0, LauncherId.DEFAULT)
            Unit
        }

        26 -> run {
            val dispose = p1 as DisposableEffectScope
            firstCaptured as Lifecycle
            secondCaptured as ElvaRexWriterDetailViewModel
            firstCaptured.a(secondCaptured)
            // Same lifecycle-and-view-model shape, with a holder class specific to the writer
            // detail screen.
            WriterDetailLifecycleObserverDisposable(firstCaptured, secondCaptured)
        }

        27 -> run {
            val dispose = p1 as DisposableEffectScope
            firstCaptured as Lifecycle
            secondCaptured as DorranexMessageDetailViewModelImpl
            firstCaptured.a(secondCaptured)
            // Same lifecycle-and-view-model shape, using SwitchingDisposable with this case's
            // integer.
            SwitchingDisposable(firstCaptured, 20, secondCaptured)
        }

        28 -> run {
            val dispose = p1 as DisposableEffectScope
            firstCaptured as Lifecycle
            secondCaptured as DorranexMrMessageListViewModelImpl
            firstCaptured.a(secondCaptured)
            // Same lifecycle-and-view-model shape, using E_2 with this case's integer.
            E_2(firstCaptured, 22, secondCaptured)
        }

        else -> run {
            val lazyListScope = p1 as LazyListScope
            firstCaptured as MrMessageListContract.UiState
            // The sticky header entry is added only when headerItem is non-null, and always before
            // any other entry.
            if (firstCaptured.headerItem != null) {
                @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site") val composableLambdaImpl3 = ComposableLambdaImpl(
                    -892583538,
                    true,
                    StickyHeaderContent(firstCaptured),
                )
                lazyListScope.d(composableLambdaImpl3)
            }
            val ls = firstCaptured.messages
            // An empty list shows only emptyContent; topContent, the message rows and the footer
            // all appear only when at least one message exists.
            if (ls.isEmpty()) {
                LazyListScope.a(lazyListScope, null, MrMessageListComposables.emptyContent, 3)
            } else {
                LazyListScope.a(lazyListScope, null, MrMessageListComposables.topContent, 3)
                val size1 = ls.size
                val contentTypeLambda = MrMessageItems1.INSTANCE
                @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site") val list2 = ls
                // As in the other list cases, the item callback is cast to Function1 with
                // unchecked parameter types and is passed to each message row.
                @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site", "UNCHECKED_CAST") val composableLambdaImpl4 = ComposableLambdaImpl(
                    -632812321,
                    true,
                    MrMessageItems3(list2, secondCaptured as Function1<Any?, Unit>),
                )
                @Suppress("ktlint:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site") val itemProvider5 = MrMessageItems2(contentTypeLambda, list2)
                // A null key lets the lazy list key rows by position, so a row's key changes when
                // messages are inserted above it.
                lazyListScope.items(
                    size1,
                    null,
                    itemProvider5,
                    composableLambdaImpl4,
                )
                // Example: three messages and isLoadingMore true give topContent, three rows and a
                // footer. No messages and isLoading true give only emptyContent, with no footer.
                if (firstCaptured.isLoading || firstCaptured.isLoadingMore) {
                    LazyListScope.a(lazyListScope, null, MrMessageListComposables.footerContent, 3)
                }
                Unit
            }
        }
    }
}
