/*
 * Plain Activity that acts as a lifecycle owner through its own registry, which ReportFragment
 * drives once onCreate has run. Key and shortcut events first go to pre-hierarchy handling on the
 * decor view, and only then to normal dispatch.
 */
package app.ui.base

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.view.KeyEventDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment

@Suppress("RestrictedApi")
open class BaseActivity : Activity(), LifecycleOwner, KeyEventDispatcher.Component {

    @JvmField
    val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Returns true as soon as pre-hierarchy handling consumes the event; otherwise
     * KeyEventDispatcher routes it, and this activity serves as the component whose
     * superDispatchKeyEvent is the fallback.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val decorView = window.decorView
        return if (KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event)) {
            true
        } else {
            KeyEventDispatcher.dispatchKeyEvent(this, decorView, this, event)
        }
    }

    /** Falls back to the activity's default key handling. */
    final override fun superDispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    /**
     * Shortcuts get the same pre-hierarchy chance, then go straight to the activity's default
     * handling.
     */
    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val decorView = window.decorView
        return if (KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event)) {
            true
        } else {
            super.dispatchKeyShortcutEvent(event)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must follow super.onCreate; the injected fragment forwards lifecycle events into
        // lifecycleRegistry.
        ReportFragment.injectIfNeededIn(this)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Marks the lifecycle CREATED before state is saved, so observers no longer see it as
        // started.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        super.onSaveInstanceState(outState)
    }

    override val lifecycle: LifecycleRegistry
        get() = lifecycleRegistry
}
