/*
 * Handles window insets and toolbar menu clicks for ContentsFragment. Insets pad the top of the
 * content container by the system-bar height. They also pad the drawer's scroll layout at top and
 * bottom, but only when the drawer fragment has a view. Tapping search appends a SearchEvent to
 * the view model's event list and logs a header tap.
 */
package com.m3.app.android.feature.contents

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import app.ui.binding.DrawerNavigationBinding
import eopcategory.EopCategory
import kotlinx.coroutines.flow.update

class ContentsMenuListener(private val fragment: ContentsFragment) : OnApplyWindowInsetsListener, Toolbar.OnMenuItemClickListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        fragment.binding.contentsContainer.setPadding(0, insets.top, 0, 0)
        fragment.drawerNavigationFragment.view?.let {
            DrawerNavigationBinding.bind(it).scrollContentLayout.setPadding(0, insets.top, 0, insets.bottom)
        }
        // The insets are returned unchanged rather than consumed.
        return windowInsets
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> {
                val viewModel = fragment.viewModel
                // MutableStateFlow.update swaps the list atomically for a copy with the new event
                // added, so concurrent appends are not lost.
                viewModel.events.update { it + ContentsEvent.SearchEvent() }
                viewModel.eopLogger.logEvent(EopService.Common, EopAction.Tap, EopCategory.Header, "header_search")
                return true
            }
            else -> {
                // Returning false for any other item leaves it to the toolbar's default handling.
                return false
            }
        }
    }
}
