package com.m3.app.android

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/**
 * Base for fragments that may own a toolbar; subclasses opt in by overriding getToolbar.
 */
open class ToolbarFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {
    var toolbarListener: ToolbarListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is picked up only when the attaching Context implements ToolbarListener;
        // otherwise it stays as set from outside or null.
        if (context is ToolbarListener) {
            toolbarListener = context
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared when the fragment is detached so it holds no reference to the host after
        // it is gone; a view recreated from the back stack keeps the listener.
        toolbarListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val listener = toolbarListener ?: return
        // ツールバーが無い場合は何もしない
        getToolbar() ?: return
        // Called only when a listener is set and getToolbar returns non-null, so the default null
        // toolbar never notifies.
        listener.onToolbarReady()
    }

    /**
     * Returns null by default, which makes onViewCreated skip the notification.
     */
    open fun getToolbar(): Toolbar? {
        return null
    }
}
