/*
 * Drives a side menu: it fills the menu rows from two view models shared with the parent fragment,
 * gives each row a click listener, and shows an optional customize area. Campaign count,
 * disease-category visibility, user profile and customize area data arrive as flows. They are
 * collected in the view lifecycle scope, so collection ends when the view is destroyed. When
 * customize area data arrives, the row is bound and shown. It is then either logged as viewed
 * right away or handed to a scroll listener on the scroll view. Calling onOpening on the view
 * model is the final step of view setup.
 */
package com.m3.app.android.feature.contents

import af.MenuActionHandler
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.m3.app.android.R
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.feature.contents.databinding.SideMenuBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import qc.ReadMoreClickListener
import rc.CustomizeAreaClickListener
import ui.isVisibleOnScreen
import xg.BaseFragment
import xg.CustomizeAreaScrollListener
import xg.MenuItem

class NavigationFragment : BaseFragment(R.layout.side_menu) {
    companion object {
        private val template01DisplaySite = CustomizeArea.DisplaySite.Menu01
    }

    /**
     * Declared lateinit, so reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var menuActionHandler: MenuActionHandler

    /**
     * Bound from the fragment's root view by the delegate, so it is only usable while that view
     * exists.
     */
    private val binding by viewBinding(SideMenuBinding::bind)

    /**
     * Owned by the parent fragment rather than this one, so every fragment under the same parent
     * that asks this way gets the same instance. requireParentFragment throws if this fragment is
     * not nested in another fragment.
     */
    private val contentsViewModel: ContentsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Scoped to the parent fragment in the same way as contentsViewModel, so its state is shared
     * with the parent and outlives this fragment's view.
     */
    private val navigationFragmentViewModel: NavigationFragmentViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Holds the customize-area visibility check built for the latest data. It starts as a no-op
     * and is replaced each time non-null customize area data arrives.
     */
    private var setScrollListener: () -> Unit = {}

    /**
     * Returns early when nothing in the activity has focus. Otherwise it asks the input method
     * manager to close the keyboard for the focused view's window, with no extra flags.
     */
    private fun hideKeyboard() {
        // 現在フォーカスのあるView
        val v: View = requireActivity().currentFocus ?: return
        // 入力メソッドマネージャーの取得
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // キーボードを隠すためのメソッド
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * カスタマイズエリア項目を表示する/隠す
     *
     * @param visible true: カスタマイズエリア項目を表示する
     */
    private fun setCustomizeAreaVisible(visible: Boolean) {
        // The separator is toggled together with the item, so a hidden customize area leaves no
        // stray divider behind.
        binding.customizeAreaItem.isVisible = visible
        binding.customizeAreaItemSeparator.isVisible = visible
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The row is prepared first, before any of the collectors below can bind data into it.
        binding.customizeAreaItem.setUp()

        // キャンペーン数の表示更新
        viewLifecycleOwner.lifecycleScope.launch {
            // The count is shown as plain digits, for example 12 becomes "12".
            navigationFragmentViewModel.campaignCount.collect {
                binding.campaignCountView.text = it.toString()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            contentsViewModel.diseaseCategorySettingVisible.collect {
                // The row follows the shared contents view model, so it hides and reappears
                // whenever that flow emits.
                binding.diseaseCategorySettingItem.isVisible = it
            }
        }

        // プロフィール情報の表示更新
        viewLifecycleOwner.lifecycleScope.launch {
            navigationFragmentViewModel.user.collect {
                binding.apply {
                    // A null user sets all three fields to the sign_absent string. A present user
                    // fills the name format with the name and honorific.
                    userNameView.text = it?.let { user ->
                        requireContext().getString(
                            R.string.format_name_and_honorific,
                            user.name,
                            user.honorific
                        )
                    } ?: requireContext().getString(R.string.sign_absent)

                    m3PointView.text = it?.let { user ->
                        requireContext().getString(R.string.format_point_unit, user.m3Point.value)
                    } ?: requireContext().getString(R.string.sign_absent)

                    // A missing activityPoint or a null value also falls through to sign_absent. A
                    // user without activity points therefore shows the same placeholder as having
                    // no user.
                    activityPointView.text = it?.let { user ->
                        user.activityPoint?.value?.toString()
                    } ?: requireContext().getString(R.string.sign_absent)
                }
            }
        }

        // 各項目の画面遷移処理
        binding.apply {
            // Each row gets its own ReadMoreClickListener, which pairs a fixed link id string with
            // the MenuItem that the row stands for.
            topItem.setOnClickListener(
                ReadMoreClickListener(
                    fragment = this@NavigationFragment,
                    linkId = "smenu_home",
                    menuItem = MenuItem.Top
                )
            )
            campaignItem.setOnClickListener(
                ReadMoreClickListener(
                    fragment = this@NavigationFragment,
                    linkId = "campaignList",
                    menuItem = MenuItem.CampaignList
                )
            )
            pushNotificationSettingItem.setOnClickListener(
                ReadMoreClickListener(
                    fragment = this@NavigationFragment,
                    linkId = "smenu_push",
                    menuItem = MenuItem.PushNotificationSettings
                )
            )
            diseaseCategorySettingItem.setOnClickListener(
                ReadMoreClickListener(
                    fragment = this@NavigationFragment,
                    linkId = "smenu_disease_category",
                    menuItem = MenuItem.DiseaseCategorySetting
                )
            )
            serviceSettingItem.setOnClickListener(
                ReadMoreClickListener(
                    fragment = this@NavigationFragment,
                    linkId = "smenu_service",
                    menuItem = MenuItem.ServiceSetting
                )
            )
            cyteVanItem.setOnClickListener(
                ReadMoreClickListener(
                    fragment = this@NavigationFragment,
                    linkId = "cyteVan",
                    menuItem = MenuItem.CyteVan
                )
            )
            m3PointItem.setOnClickListener(
                ReadMoreClickListener(
                    fragment = this@NavigationFragment,
                    linkId = "pointHistory",
                    menuItem = MenuItem.M3Point
                )
            )
            activityPointItem.setOnClickListener(
                ReadMoreClickListener(
                    fragment = this@NavigationFragment,
                    linkId = "actionHistory",
                    menuItem = MenuItem.ActivityPoint
                )
            )
            m3TodoPlusAppItem.setOnClickListener(
                ReadMoreClickListener(
                    fragment = this@NavigationFragment,
                    linkId = "smenu_myaapp",
                    menuItem = MenuItem.M3TodoPlusApp
                )
            )
            m3WebinarAppItem.setOnClickListener(
                ReadMoreClickListener(
                    fragment = this@NavigationFragment,
                    linkId = "smenu_m3webinar",
                    menuItem = MenuItem.M3Webinar
                )
            )
            m3CareerAppItem.setOnClickListener(
                ReadMoreClickListener(
                    fragment = this@NavigationFragment,
                    linkId = "smenu_m3career",
                    menuItem = MenuItem.M3Career
                )
            )
            m3ComSiteItem.setOnClickListener(
                ReadMoreClickListener(
                    fragment = this@NavigationFragment,
                    linkId = "smenu_m3comsite",
                    menuItem = MenuItem.M3ComSite
                )
            )
        }

        // These rows sit outside binding.apply, so plain this refers to the same fragment as
        // this@NavigationFragment above.
        binding.contactM3Item.setOnClickListener(
            ReadMoreClickListener(
                fragment = this,
                linkId = "smenu_contact_m3",
                menuItem = MenuItem.ContactM3
            )
        )

        binding.appInfoItem.setOnClickListener(
            ReadMoreClickListener(
                fragment = this,
                linkId = "smenu_application",
                menuItem = MenuItem.AppInfo
            )
        )

        binding.logoutItem.setOnClickListener(
            ReadMoreClickListener(
                fragment = this,
                linkId = "smenu_logout",
                menuItem = MenuItem.Logout
            )
        )

        // Runs on every view creation and does nothing when no view holds focus.
        hideKeyboard()

        // カスタマイズエリア
        navigationFragmentViewModel.customizeAreaFlow
            .onEach { data ->
                if (data == null) {
                    // データがない場合は非表示
                    setCustomizeAreaVisible(false)
                } else {
                    // Non-null data binds the row and a click listener that carries this same data
                    // object.
                    binding.customizeAreaItem.setCustomizeArea(data)
                    binding.customizeAreaItem.setOnClickListener(
                        CustomizeAreaClickListener(
                            fragment = this,
                            customizeArea = data
                        )
                    )
                    // The stored check logs a view straight away if the row is already on screen.
                    // If it is not, it installs a scroll listener on the scroll view with the same
                    // data, leaving visibility detection to that listener.
                    setScrollListener = {
                        if (binding.customizeAreaItem.isVisibleOnScreen) {
                            navigationFragmentViewModel.sendViewLog(customizeArea = data)
                        } else {
                            binding.scrollView.setOnScrollChangedListener(
                                CustomizeAreaScrollListener(
                                    visibleView = binding.customizeAreaItem,
                                    fragment = this,
                                    customizeArea = data
                                )
                            )
                        }
                    }
                    // The row is made visible before the check runs, so the on-screen test reads
                    // the row in its shown state rather than while it is still hidden.
                    setCustomizeAreaVisible(true)
                    setScrollListener()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Called last, after every collector above has been launched and every listener has been
        // set.
        navigationFragmentViewModel.onOpening()
    }
}
