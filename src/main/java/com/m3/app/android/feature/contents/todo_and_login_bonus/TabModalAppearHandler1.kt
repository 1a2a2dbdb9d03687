/*
 * Binds one TabItem to a two-argument modal callback, giving a one-argument handler that passes
 * each ModalContent along with that tab.
 */
package com.m3.app.android.feature.contents.todo_and_login_bonus

import com.m3.app.android.domain.modal.ModalContent

internal class TabModalAppearHandler1(
    private val onAppearModalContent: (ModalContent, TabItem) -> Unit,
    private val tabItem: TabItem,
) : (ModalContent) -> Unit {
    override fun invoke(it: ModalContent) {
        onAppearModalContent(it, tabItem)
    }
}
