/*
 * Forwards each call to the wrapped onAppearLastItem callback without arguments.
 */
package com.m3.app.android.feature.medical_ai.top

class OnAppearLastItemAction(private val onAppearLastItem: () -> Unit) : (() -> Unit) {
    override fun invoke() {
        this.onAppearLastItem()
    }
}
