/*
 * Hosts the message detail screen. It gets one view model per message pair and collects its State
 * with lifecycle awareness. It renders that State through the unread zero banner wrapper and the
 * page content. User callbacks become Actions passed to dispatch. Effects from the view model
 * become calls to the navigation and error lambdas supplied by the caller.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.util.collectEvent
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageContract.Action
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageContract.Effect
import dagger.hilt.android.lifecycle.withCreationCallback
import unreadzerobanner.ShowUnreadZeroBanner

@Composable
fun DorranexMessage(
	detailParameter: DorranexMessageDetailParameter,
	projectPerformanceParameter: ProjectPerformanceParameter,
	id: DorranexCategoryId?,
	navigateToCustomizeArea: (CustomizeArea) -> Unit,
	navigateToMrMessageList: (DorranexListItem.MrProfile) -> Unit,
	onFullScreenVideoViewUpdated: (View?) -> Unit,
	showError: (Throwable) -> Unit,
	shouldOverrideUrlLoadingHandlerFactory: () -> UrlLoadingHandler,
	impl: DorranexMessageViewModelImpl = run {
		// One view model per message, keyed by both ids
		val key = "${detailParameter.mrId}:${detailParameter.messageBodyId}"
		// The `as` cast throws ClassCastException if the found activity is not a
		// ComponentActivity.
		val activity = LocalContext.current.findActivity() as ComponentActivity
		// Returns the existing instance stored under the key, or creates one. For example, mrId 12
		// and messageBodyId 34 give key "12:34". The creation callback passes the parameters to
		// the Hilt assisted factory only when a new instance is built.
		viewModel(
			key = key,
			extras = activity.defaultViewModelCreationExtras
				.withCreationCallback { factory: DorranexMessageViewModelImpl.Factory ->
					factory.create(detailParameter, projectPerformanceParameter, id)
				}
		)
	}
) {
	// Collects only while the lifecycle is at least STARTED. Each new State triggers
	// recomposition.
	val state by impl.state.collectAsStateWithLifecycle()
	val effect = impl.effects
	// Keeps the effect collector below calling the latest lambdas without restarting the
	// collection when the caller passes new ones.
	val customizeAreaNavigate by rememberUpdatedState(navigateToCustomizeArea)
	val mrMessageListNavigate by rememberUpdatedState(navigateToMrMessageList)
	// Every UI callback below goes through this lambda to impl.dispatch.
	val actions = { action: Action -> impl.dispatch(action) }
	val argValue = state

	// Keyed on the flow object, so collection restarts only if impl.effects yields a different
	// instance.
	LaunchedEffect(effect) {
		effect.collectEvent { effect ->
			when (effect) {
				is Effect.Error -> showError(effect.error)
				is Effect.ShowCustomizeArea -> customizeAreaNavigate(
					effect.customizeAreaNavigatable
				)
				is Effect.ShowMrMessageList -> mrMessageListNavigate(effect.mrProfile)
			}
		}
	}

	// Opening the message asks for the unread zero banner's status (once per view model).
	LaunchedEffect(impl) {
		impl.dispatch(Action.OpenMessage)
	}

	// The view model follows the lifecycle of the current owner
	val lifecycle = LocalLifecycleOwner.current.lifecycle
	// If the lifecycle or impl changes, the old registration is removed before the new one is
	// added. Adding an observer replays lifecycle events up to the current state.
	DisposableEffect(lifecycle, impl) {
		lifecycle.addObserver(impl)
		onDispose { lifecycle.removeObserver(impl) }
	}

	// The banner gets the expanded flag and status straight from State. Each of its callbacks
	// wraps its status argument in the matching Action.
	ShowUnreadZeroBanner(
		unreadZeroBannerStatus = argValue.unreadZeroBannerStatus,
		isUnreadZeroBannerExpanded = argValue.isUnreadZeroBannerExpanded,
		isContentVisible = argValue.item != null,
		onAppearUnreadZeroBanner = { status ->
			actions(Action.AppearUnreadZeroBanner(status))
		},
		onClickUnreadZeroBanner = { status ->
			actions(Action.ClickUnreadZeroBanner(status))
		},
		onClickExpandedCompletedUnreadZeroBannerAcquireActionOnly = { status ->
			actions(Action.ClickExpandedCompletedUnreadZeroBannerAcquireActionOnly(status))
		},
		onClickExpandedCompletedUnreadZeroBannerAcquireAdditionalAction = { status ->
			actions(Action.ClickExpandedCompletedUnreadZeroBannerAcquireAdditionalAction(status))
		},
		onCloseExpandedCompletedUnreadZeroBanner = {
			actions.invoke(Action.ClickCloseExpandedCompletedUnreadZeroBanner)
		},
		modifier = Modifier.fillMaxSize()
	) {
		// MessageDetailPageContent returns a function, which is invoked here with 0.dp.
		MessageDetailPageContent(
			argValue,
			projectPerformanceParameter,
			actions,
			onFullScreenVideoViewUpdated,
			shouldOverrideUrlLoadingHandlerFactory
		)(0.dp)
	}
}
