/*
 * Runs one of three drawer or pickup actions as a no-argument function, casting owner, payload and
 * extra as kind dictates. Kind 0 reports the customize area as displayed, either now or once it is
 * scrolled into full view. Kind 1 passes an existing nickname to a callback, and other kinds pass
 * a pickup item and its index. A kind that does not match its arguments fails with
 * ClassCastException when invoked.
 */
package com.m3.app.android.feature.contents.drawer

import androidx.compose.runtime.MutableState
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPickupItem
import com.m3.app.android.feature.pharmacisttop.section.PickupItem
import com.m3.app.android.util.ViewVisibilityUtil
import app.ui.binding.DrawerNavigationBinding
import kotlin.jvm.internal.Ref
import app.domain.NicknameInput

// The meaning of owner, payload and extra depends on kind
internal class DrawerNavigationCallback(
    private val owner: Any,
    private val payload: Any,
    private val extra: Any,
    private val kind: Int,
) : () -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val customizeAreaView = (payload as DrawerNavigationBinding).customizeArea
                val fragment = owner as DrawerNavigationFragment
                val isVisible = ViewVisibilityUtil.isFullyVisibleInRoot(customizeAreaView)
                val customizeArea = extra as CustomizeArea

                if (isVisible) {
                    fragment.drawerNavigationViewModel.onCustomizeAreaDisplayed(customizeArea)
                } else {
                    // With no view, the area is neither reported nor watched.
                    val view = fragment.view
                    if (view != null) {
                        val binding = DrawerNavigationBinding.bind(view)

                        // A fresh BooleanRef starts false, so the new listener reports at most
                        // once.
                        binding.scrollView.setOnScrollChangedListener(
                            DrawerScrollListener(
                                Ref.BooleanRef(),
                                customizeAreaView,
                                fragment,
                                customizeArea,
                                binding
                            )
                        )
                    }
                }
            }
            // The flag is cleared before the callback runs, so the callback already sees it as
            // false.
            1 -> {
                (extra as MutableState<Boolean>).value = false
                (owner as (NicknameInput) -> Unit).invoke(NicknameInput.ExistingNickname(payload as Nickname))
            }
            else -> {
                val pharmacistTopPickupItem = (payload as PickupItem).item
                // indexOf gives -1 when the item is not in the list, and the first index when it
                // appears twice.
                val indexOf = (extra as List<PharmacistTopPickupItem>).indexOf(pharmacistTopPickupItem)

                (owner as (PharmacistTopPickupItem, Int) -> Unit).invoke(pharmacistTopPickupItem, indexOf)
            }
        }
        return Unit
    }
}
