/*
 * Defines the contract between the message detail screen and its view model. The screen sends user
 * and lifecycle events as Action values. It renders from a single State snapshot. It gets one-off
 * navigation and error events as Effect values. The view model is also a lifecycle observer, so
 * the screen can attach it to the current lifecycle.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import androidx.lifecycle.DefaultLifecycleObserver
import app.dorranex.convert.DorranexDetailItem
import com.m3.app.android.EventStore
import com.m3.app.android.domain.customizearea.CompletedUnreadZeroBannerStatus
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner
import com.m3.app.android.domain.dorranex.model.DorranexListItem

interface DorranexMessageContract : EventStore<DorranexMessageContract.Action, DorranexMessageContract.Effect, DorranexMessageContract.State>, DefaultLifecycleObserver {

	/**
	 * One-shot events that DorranexMessage handles once each. Adding a subclass breaks compilation
	 * of its exhaustive when until the new case is handled.
	 */
	sealed class Effect {

		data class ShowCustomizeArea(
			val customizeAreaNavigatable: CustomizeArea
		) : Effect()

		data class ShowMrMessageList(
			val mrProfile: DorranexListItem.MrProfile
		) : Effect()

		data class Error(val error: Throwable) : Effect()
	}

	/**
	 * Immutable snapshot that the screen redraws from. The defaults describe an empty, collapsed,
	 * non-loading screen.
	 */
	data class State(
		val item: DorranexDetailItem? = null,
		val customizeArea: CustomizeArea? = null,
		val unreadZeroBannerStatus: UncompletedUnreadZeroBanner? = null,
		val isUnreadZeroBannerExpanded: Boolean = false,
		val isLoadingVisible: Boolean = false
	)

	/**
	 * Events that the screen dispatches to the view model. Some carry the banner status or
	 * customize area they refer to, so the handler doesn't need to read it back from State.
	 */
	sealed class Action {

		data class ClickCustomizeArea(val ca: CustomizeArea) : Action()

		data class AppearUnreadZeroBanner(val unreadZeroBannerStatus: UncompletedUnreadZeroBanner) :
			Action()

		data class ClickUnreadZeroBanner(val unreadZeroBannerStatus: UncompletedUnreadZeroBanner) :
			Action()

		data object ClickCloseExpandedCompletedUnreadZeroBanner : Action()

		data object ClickMrProfile : Action()

		data object Appear : DorranexMessageContract.Action()

		data class AppearCustomizeArea(
			val ca: CustomizeArea
		) : DorranexMessageContract.Action()

		data class ClickExpandedCompletedUnreadZeroBannerAcquireAdditionalAction(
			val unreadZeroBannerStatus: CompletedUnreadZeroBannerStatus
		) : DorranexMessageContract.Action()

		data class ClickExpandedCompletedUnreadZeroBannerAcquireActionOnly(
			val unreadZeroBannerStatus: CompletedUnreadZeroBannerStatus
		) : DorranexMessageContract.Action()

		/**
		 * DorranexMessage sends this once for each view model instance.
		 */
		data object OpenMessage : DorranexMessageContract.Action()

		data object CloseErrorDialog : DorranexMessageContract.Action()

	}

}
