/*
 * Adapts a plain callback into a Compose link listener, ignoring which link was clicked.
 */
package com.m3.app.android.feature.setting.contact

class LinkClickListener(
    val action: () -> Unit
) : androidx.compose.ui.text.LinkInteractionListener {
    override fun onClick(it: androidx.compose.ui.text.LinkAnnotation) = action()
}
