/*
 * Shows the side drawer's user header, customize area and clickable menu views, and turns one-shot
 * events from a drawer view model into screen changes. Both view models are scoped to the parent
 * fragment, so the drawer shares their state with its host. Clicks are forwarded to
 * DrawerNavigationViewModel, and onViewCreated handles the head of its pending event list: it
 * opens a browser, a settings page, an in-app URI, a download prompt or the logout dialog, and
 * then calls dismissEvent. User data and customize-area state come from the same view model and
 * are written into views bound from the existing layout.
 */
package com.m3.app.android.feature.contents.drawer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.m3.app.android.feature.common.CareerAppLauncher
import com.m3.app.android.feature.common.DownloadPromptDialog
import com.m3.app.android.feature.common.TodoPlusAppLauncherParameter
import com.m3.app.android.feature.common.WebinarAppLauncher
import com.m3.app.android.feature.common.view.SettingContentsContainerActivity
import com.m3.app.android.feature.contents.ContentsViewModel
import com.m3.app.android.R
import com.m3.app.android.feature.contents.LogoutDialogFragment
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.SettingNavigator
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DrawerNavigationBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class DrawerNavigationFragment : DrawerNavigationFragmentBase(R.layout.drawer_navigation) {

	/**
	 * Scoped to the parent fragment's ViewModelStore, so this fragment must be added as a child
	 * fragment, or requireParentFragment throws IllegalStateException on first access.
	 */
	private val contentsViewModelDelegate = viewModels<ContentsViewModel>(ownerProducer = { requireParentFragment() })
	internal val contentsViewModel: ContentsViewModel by contentsViewModelDelegate

	/**
	 * Uses the same parent scope as contentsViewModel, so the host and the drawer's clicks reach
	 * one shared instance.
	 */
	private val drawerViewModelDelegate = viewModels<DrawerNavigationViewModel>(ownerProducer = { requireParentFragment() })
	val drawerNavigationViewModel: DrawerNavigationViewModel by drawerViewModelDelegate

	/**
	 * Hilt injects these when the fragment attaches; reading a lateinit field before then throws
	 * UninitializedPropertyAccessException.
	 */
	@Inject
	lateinit var commonNavigator: DeepLinkNavigatorImpl

	@Inject
	lateinit var settingsNavigator: SettingNavigator

	@Inject
	lateinit var appLauncher: DownloadPromptDialog

	@Suppress("UNCHECKED_CAST")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Emissions are compared by their head only. For example, [A] followed by [A, B] handles A
		// once, and a later [B] handles B next. An empty list has a null head, so [] followed by
		// [] is dropped. This step sits upstream of flowWithLifecycle, so when the lifecycle
		// returns to STARTED, collection restarts and an undismissed head is delivered again.
		drawerNavigationViewModel.pendingEventsFlow
			.distinctUntilChanged { old, new -> old.firstOrNull() == new.firstOrNull() }
			.onEach { events ->
				val event = events.firstOrNull() ?: return@onEach
				// Most branches clear ContentsViewModel's events before dismissing the handled
				// one; the three app-launch branches and the logout branch only dismiss.
				when (event) {
					is DrawerNavigationEvent.OpenAccountSettings -> {
						val uri = "https://accounts.portal.example/settings".toUri()
						// Leaves the app through an implicit ACTION_VIEW intent; startActivity
						// throws ActivityNotFoundException if no activity can handle it.
						startActivity(Intent(Intent.ACTION_VIEW, uri))
						contentsViewModel.clearEvents()
						drawerNavigationViewModel.dismissEvent(event)
					}

					is DrawerNavigationEvent.OpenActionPointHistory -> {
						val uri = "https://point.portal.example/action/history?pageContext=sac2.0".toUri()
						// Goes through the injected navigator instead of an implicit intent, so
						// the navigator decides how the URI is shown.
						commonNavigator.openUri(requireContext(), uri)
						contentsViewModel.clearEvents()
						drawerNavigationViewModel.dismissEvent(event)
					}

					is DrawerNavigationEvent.OpenAppInfo -> {
						// openSettingsPage clears ContentsViewModel's events itself, then starts
						// the settings container activity with the resolved title and the given
						// provider.
						openSettingsPage(
							this@DrawerNavigationFragment,
							R.string.drawer_menu_app_info,
							DrawerSettingFragmentProvider(0)
						)
						contentsViewModel.clearEvents()
						drawerNavigationViewModel.dismissEvent(event)
					}

					is DrawerNavigationEvent.OpenPushSetting -> {
						openSettingsPage(
							this@DrawerNavigationFragment,
							R.string.drawer_menu_push_setting,
							DrawerSettingFragmentProvider(1)
						)
						contentsViewModel.clearEvents()
						drawerNavigationViewModel.dismissEvent(event)
					}

					is DrawerNavigationEvent.OpenContactSetting -> {
						openSettingsPage(
							this@DrawerNavigationFragment,
							R.string.contact_setting_menu_title,
							ContactSettingFragmentProvider()
						)
						contentsViewModel.clearEvents()
						drawerNavigationViewModel.dismissEvent(event)
					}

					is DrawerNavigationEvent.NavigateEvent -> {
						// Needs an Activity rather than a Context; event.area carries the
						// destination supplied with the event.
						commonNavigator.openCustomizeArea(requireActivity(), event.area)
						contentsViewModel.clearEvents()
						drawerNavigationViewModel.dismissEvent(event)
					}

					is DrawerNavigationEvent.OpenSettings -> {
						settingsNavigator.initialize(requireContext())
						contentsViewModel.clearEvents()
						drawerNavigationViewModel.dismissEvent(event)
					}

					is DrawerNavigationEvent.LaunchCareerApp -> {
						// The two callbacks are built for this fragment and cast to () -> Unit;
						// these casts are why onViewCreated suppresses UNCHECKED_CAST.
						appLauncher.showDownloadPrompt(
							CareerAppLauncher,
							DrawerDownloadLambda(this@DrawerNavigationFragment, 1) as () -> Unit,
							DrawerCancelDownloadLambda(this@DrawerNavigationFragment, 1) as () -> Unit,
						)
						drawerNavigationViewModel.dismissEvent(event)
					}

					is DrawerNavigationEvent.OpenAnnouncement -> {
						val uri = "https://www.portal.example/announcement".toUri()
						startActivity(Intent(Intent.ACTION_VIEW, uri))
						contentsViewModel.clearEvents()
						drawerNavigationViewModel.dismissEvent(event)
					}

					is DrawerNavigationEvent.OpenMobileSite -> {
						val uri = "https://sp.portal.example/?id=portalapp".toUri()
						startActivity(Intent(Intent.ACTION_VIEW, uri))
						contentsViewModel.clearEvents()
						drawerNavigationViewModel.dismissEvent(event)
					}

					is DrawerNavigationEvent.OpenPointHistory -> {
						val uri = "https://point.portal.example/point/history?pageContest=sac1.0.1".toUri()
						commonNavigator.openUri(requireContext(), uri)
						contentsViewModel.clearEvents()
						drawerNavigationViewModel.dismissEvent(event)
					}

					is DrawerNavigationEvent.LaunchTodoPlusApp -> {
						appLauncher.showDownloadPrompt(
							TodoPlusAppLauncherParameter(),
							DrawerDownloadLambda(this@DrawerNavigationFragment, 2) as () -> Unit,
							DrawerCancelDownloadLambda(this@DrawerNavigationFragment, 2) as () -> Unit,
						)
						drawerNavigationViewModel.dismissEvent(event)
					}

					is DrawerNavigationEvent.LaunchWebinarApp -> {
						appLauncher.showDownloadPrompt(
							WebinarAppLauncher,
							DrawerDownloadLambda(this@DrawerNavigationFragment, 3) as () -> Unit,
							DrawerCancelDownloadLambda(this@DrawerNavigationFragment, 3) as () -> Unit,
						)
						drawerNavigationViewModel.dismissEvent(event)
					}

					is DrawerNavigationEvent.ShowLogoutConfirmation -> {
						// The dialog belongs to the home screen, which hosts this drawer.
						LogoutDialogFragment().show(parentFragmentManager, LOGOUT_DIALOG_TAG)
						drawerNavigationViewModel.dismissEvent(event)
					}
				}
			}.flowWithLifecycle(viewLifecycleOwner.lifecycle)
			.launchIn(viewLifecycleOwner.lifecycleScope)
		// DrawerNavigationBinding.bind wraps the views already inflated from the layout rather
		// than inflating new ones.
		view?.let {
			val binding = DrawerNavigationBinding.bind(it)
			// footerLayout is hidden while the flag is false and shown while it is true.
			contentsViewModel.isBraviRoEnabled
				.onEach { visible -> binding.footerLayout.isGone = !visible }
				.flowWithLifecycle(viewLifecycleOwner.lifecycle)
				.launchIn(viewLifecycleOwner.lifecycleScope)
			drawerNavigationViewModel.currentUser
				.onEach {
					// A null user shows the no-data string in all three fields; otherwise the name
					// format receives name and honorific, and the total shows the point value.
					binding.titleText.text = if (it != null) {
						requireContext().getString(R.string.common_format_user_name, it.name, it.honorific)
					} else {
						requireContext().getString(R.string.common_nodata)
					}
					binding.totalText.text = if (it != null) {
						requireContext().getString(R.string.common_format_point, it.m3Point.value)
					} else {
						requireContext().getString(R.string.common_nodata)
					}
					// Falls back to the no-data string when the user or the activity point is
					// null; otherwise shows the raw number.
					binding.subtitleText.text = it?.activityPoint?.value?.toString()
						?: requireContext().getString(R.string.common_nodata)
				}
				.flowWithLifecycle(viewLifecycleOwner.lifecycle)
				.launchIn(viewLifecycleOwner.lifecycleScope)
			// Collected in the fragment's lifecycleScope, so each emission re-reads view and is
			// skipped while the view is null.
			drawerNavigationViewModel.selectedCustomizeArea
				.onEach { customizeArea ->
					this@DrawerNavigationFragment.view?.let { view ->
						val viewBinding = DrawerNavigationBinding.bind(view)
						// A null area hides the area and its frame container; any other value
						// binds the area with a click callback and then shows both.
						if (customizeArea == null) {
							setCustomizeAreaVisible(false)
						} else {
							viewBinding.customizeArea.bind(customizeArea) {
								drawerNavigationViewModel.onCustomizeAreaClicked()
							}
							setCustomizeAreaVisible(true)
						}
					}
				}
				.launchIn(lifecycleScope)
			// Each listener only reports a fixed index or click to the view model; no navigation
			// happens here directly.
			binding.headerLayout.setOnClickListener {
				drawerNavigationViewModel.onUserProfileClicked()
			}
			binding.actionText.setOnClickListener {
				drawerNavigationViewModel.onBannerPositionClicked(0)
			}
			binding.actionLayout.setOnClickListener {
				drawerNavigationViewModel.onBannerPositionSecondaryClicked(0)
			}
			binding.badgeText.setOnClickListener {
				drawerNavigationViewModel.onBannerPositionClicked(1)
			}
			binding.leftPanelLayout.setOnClickListener {
				drawerNavigationViewModel.onBannerPositionSecondaryClicked(1)
			}
			binding.captionText.setOnClickListener {
				drawerNavigationViewModel.onBannerPositionClicked(2)
			}
			binding.descriptionText.setOnClickListener {
				drawerNavigationViewModel.onBannerPositionClicked(4)
			}
			binding.optionsLayout.setOnClickListener {
				drawerNavigationViewModel.onBannerPositionSecondaryClicked(2)
			}
			binding.priceText.setOnClickListener {
				drawerNavigationViewModel.onBannerPositionClicked(5)
			}
			binding.rightPanelLayout.setOnClickListener {
				drawerNavigationViewModel.onBannerPositionSecondaryClicked(3)
			}
			binding.summaryText.setOnClickListener {
				drawerNavigationViewModel.onBannerPositionClicked(6)
			}
			binding.footerLayout.setOnClickListener {
				drawerNavigationViewModel.onBannerPositionSecondaryClicked(4)
			}
			binding.contentLayout.setOnClickListener {
				drawerNavigationViewModel.onCustomizeAreaClicked()
			}
			binding.footerText.setOnClickListener {
				drawerNavigationViewModel.onCustomizeAreaSecondaryClicked(5)
			}
		}
		// Hides the soft keyboard opened by whichever view in the activity currently has focus.
		hideKeyboard()
		// Runs after every collector and listener above has been set up.
		drawerNavigationViewModel.onOpening()
	}

	/**
	 * Does nothing when no view has focus, because the window token comes from the focused view;
	 * flag 0 asks for no special hide behavior.
	 */
	private fun hideKeyboard() {
		val currentActivity = requireActivity()
		val currentFocusView = currentActivity.currentFocus
		if (currentFocusView != null) {
			val token = currentFocusView.windowToken
			val inputMethodManager = currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			inputMethodManager.hideSoftInputFromWindow(token, 0)
		}
	}

	/**
	 * Keeps the visibility of customizeArea and frameContainer in step; does nothing once the view
	 * is gone.
	 */
	private fun setCustomizeAreaVisible(visible: Boolean) {
		view?.let {
			val viewBinding = DrawerNavigationBinding.bind(it)
			viewBinding.customizeArea.isVisible = visible
			viewBinding.frameContainer.isVisible = visible
		}
	}

	companion object {
		/**
		 * Tag for the logout dialog in the parent FragmentManager, so the dialog can be found by
		 * tag there.
		 */
		private const val LOGOUT_DIALOG_TAG = "logout"

		/**
		 * Lives in the companion object, so it takes the fragment explicitly; the title resource
		 * is turned into a string before it goes into the intent.
		 */
		private fun openSettingsPage(
			fragment: DrawerNavigationFragment,
			titleId: Int,
			provider: SettingContentsContainerActivity.FragmentProvider<*>,
		) {
			fragment.contentsViewModel.clearEvents()
			fragment.startActivity(
				SettingContentsContainerActivity.IntentFactory.createIntent(
					fragment.requireContext(),
					fragment.resources.getString(titleId),
					provider
				)
			)
		}
	}
}
