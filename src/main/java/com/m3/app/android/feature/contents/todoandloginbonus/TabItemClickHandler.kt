/*
 * Fixes one tab item into a two-argument callback, giving a one-argument function that forwards
 * each modal content together with that tab.
 */
package com.m3.app.android.feature.contents.todoandloginbonus

import com.m3.app.android.domain.modal.ModalContent

class TabItemClickHandler(
    private val onTabAction: Function2<ModalContent, TabItem, Unit>,
    private val tabItem: TabItem
) : Function1<ModalContent, Unit> {
    override fun invoke(modalContent: ModalContent) {
        onTabAction(modalContent, tabItem)
    }
}
