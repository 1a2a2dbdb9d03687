/*
 * Builds the lifestyle detail screen inside the theme. It obtains LifestyleDetailViewModelImpl
 * through a Hilt creation callback added to the activity's default extras. It then remembers nine
 * handlers bound to the activity, the ComposeView or the navigator, and passes them with the
 * ViewModel to LifestyleDetailScreen. Each handler lives in its own replace group and is rebuilt
 * only when the instances it closes over change. The groups must be opened and closed in this
 * fixed order, because remembered values are read back by position.
 */
package com.m3.app.android.feature.lifestyle.detail

import app.view.images.TopActionHandler
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import dagger.hilt.android.lifecycle.withCreationCallback
import navigation.LifestyleDetailNavigator
import viewmodel.createViewModelFromKClass

class LifestyleDetailThemedContent(
    val activity: LifestyleDetailActivity,
    val composeView: ComposeView,
    val navigator: LifestyleDetailNavigator,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Low bits equal to 2 together with a skipping composer skip the whole screen setup for
        // this pass.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
            composer.startReplaceGroup(-27593929)
            val callbackKeyChanged = composer.changedInstance(activity)
            var creationCallback = composer.rememberedValue()
            if (callbackKeyChanged || creationCallback === Composer.Empty) {
                // Kind 0 is the only DetailCallbacks instance that is cast to return a ViewModel;
                // it becomes the Hilt creation callback below.
                creationCallback = DetailCallbacks(activity, 0)
                composer.updateRememberedValue(creationCallback)
            }
            @Suppress("UNCHECKED_CAST")
            val callback = creationCallback as (Any?) -> ViewModel
            composer.endReplaceGroup()
            // withCreationCallback returns extras carrying the callback, which Hilt invokes with
            // the assisted factory when it creates the ViewModel.
            val creationExtras = defaultViewModelCreationExtras.withCreationCallback(callback)

            // This replaceable group is closed by endReplaceableGroup below and must stay paired
            // with it.
            composer.startReplaceableGroup(1729797275)
            // In a composition that provides no ViewModelStoreOwner, this throws
            // IllegalStateException with the message shown.
            val vmStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            val viewModel = createViewModelFromKClass(
                LifestyleDetailViewModelImpl::class,
                vmStoreOwner,
                null,
                null,
                creationExtras,
                composer,
            )
            composer.endReplaceableGroup()
            val lifestyleDetailViewModelImpl = viewModel as LifestyleDetailViewModelImpl

            composer.startReplaceGroup(-27579455)
            val activityCallbackChanged = composer.changedInstance(activity)
            var activityCallback = composer.rememberedValue()
            if (activityCallbackChanged || activityCallback === Composer.Empty) {
                // Handlers keyed on activity alone through changedInstance are rebuilt for a new
                // activity instance and reused when recomposition keeps the same activity.
                activityCallback = LifestyleDetailActivityCallback(activity, 2)
                composer.updateRememberedValue(activityCallback)
            }
            @Suppress("UNCHECKED_CAST")
            val function1 = activityCallback as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-27576955)
            val activityActionChanged = composer.changedInstance(activity)
            var activityAction = composer.rememberedValue()
            if (activityActionChanged || activityAction === Composer.Empty) {
                activityAction = LifestyleDetailActivityAction(activity, 1)
                composer.updateRememberedValue(activityAction)
            }
            @Suppress("UNCHECKED_CAST")
            val function2 = activityAction as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-27571049)
            // or on Booleans does not short-circuit, so both changedInstance calls always run.
            // Each call reads and updates its own slot, and skipping the second would shift every
            // slot that follows.
            val firstViewHandlerChanged = composer.changedInstance(activity) or composer.changedInstance(composeView)
            var firstViewHandler = composer.rememberedValue()
            if (firstViewHandlerChanged || firstViewHandler === Composer.Empty) {
                firstViewHandler = DetailActionHandler(activity, composeView, 0)
                composer.updateRememberedValue(firstViewHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val function3 = firstViewHandler as (Any?) -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-27566383)
            val secondCallbackChanged = composer.changedInstance(activity)
            var secondCallback = composer.rememberedValue()
            if (secondCallbackChanged || secondCallback === Composer.Empty) {
                secondCallback = DetailCallbacks(activity, 1)
                composer.updateRememberedValue(secondCallback)
            }
            @Suppress("UNCHECKED_CAST")
            val function4 = secondCallback as (Any?) -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-27553968)
            val deepLinkHandlerChanged = composer.changedInstance(activity)
            var deepLinkHandler = composer.rememberedValue()
            if (deepLinkHandlerChanged || deepLinkHandler === Composer.Empty) {
                // The same handler class is used with kind 1 further down; per its code, kind 0
                // forwards deep link destinations and kind 1 shows error dialogs.
                deepLinkHandler = LifestyleDetailEventHandler(activity, 0)
                composer.updateRememberedValue(deepLinkHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val function5 = deepLinkHandler as (Any?) -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-27548226)
            val thirdCallbackChanged = composer.changedInstance(activity)
            var thirdCallback = composer.rememberedValue()
            if (thirdCallbackChanged || thirdCallback === Composer.Empty) {
                // DetailCallbacks appears with kinds 0, 1 and 2; kind 0 is treated as a ViewModel
                // factory, and the other two as (Any?) -> Unit.
                thirdCallback = DetailCallbacks(activity, 2)
                composer.updateRememberedValue(thirdCallback)
            }
            @Suppress("UNCHECKED_CAST")
            val function6 = thirdCallback as (Any?) -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-27542270)
            val secondViewHandlerChanged = composer.changedInstance(activity) or composer.changedInstance(composeView)
            var secondViewHandler = composer.rememberedValue()
            if (secondViewHandlerChanged || secondViewHandler === Composer.Empty) {
                secondViewHandler = DetailActionHandler(activity, composeView, 1)
                composer.updateRememberedValue(secondViewHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val function7 = secondViewHandler as (Any?) -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-27534600)
            val navigatorHandlerChanged = composer.changedInstance(navigator) or composer.changedInstance(activity)
            var navigatorHandler = composer.rememberedValue()
            if (navigatorHandlerChanged || navigatorHandler === Composer.Empty) {
                // This handler depends on both navigator and activity, so it is rebuilt when
                // either instance changes.
                navigatorHandler = TopActionHandler(navigator, 23, activity)
                composer.updateRememberedValue(navigatorHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val function8 = navigatorHandler as (Any?) -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-27491407)
            val errorHandlerChanged = composer.changedInstance(activity)
            var errorHandler = composer.rememberedValue()
            if (errorHandlerChanged || errorHandler === Composer.Empty) {
                errorHandler = LifestyleDetailEventHandler(activity, 1)
                composer.updateRememberedValue(errorHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val function9 = errorHandler as (Any?) -> Unit
            composer.endReplaceGroup()

            // The screen takes the ViewModel and the nine handlers by position, so their order
            // here decides which event each handler receives.
            LifestyleDetailScreen(
                lifestyleDetailViewModelImpl,
                function1,
                function2,
                function3,
                function4,
                function5,
                function6,
                function7,
                function8,
                function9,
                composer,
                0,
            )
        }
    }
}
