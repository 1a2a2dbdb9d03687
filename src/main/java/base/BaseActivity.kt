/*
 * Subclasses pass their layout id straight to AppCompatActivity and get their members injected
 * through BaseActivityInjector. The component manager is built on first use and is reached by
 * generatedComponent, the injection listener and onCreate. The SavedStateHandleHolder that
 * onCreate takes is cleared again in onDestroy.
 */
package base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt-shaped base of the activities that give their layout to the constructor: builds the
 * activity component once, has it inject the activity ([BaseActivityInjector]) as soon as a context
 * is available, and hands the activity's view models Hilt's factory.
 */
abstract class BaseActivity(@LayoutRes contentLayoutId: Int) : AppCompatActivity(contentLayoutId),
    GeneratedComponentManager<Any> {
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val lock = Any()
    private var injected = false
    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    init {
        // ComponentActivity calls this listener from its onCreate, before the subclass's own
        // onCreate body runs, so injected members are ready there. The flag limits it to one
        // injection per instance. A component that is not a BaseActivityInjector fails here with a
        // ClassCastException.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as BaseActivityInjector).injectBaseActivity(this)
            }
        }
    }

    /**
     * Double-checked: once the volatile field is set, the read skips the lock. The second read,
     * under the lock, stops two racing callers from each building a manager.
     */
    private fun getComponentManager(): ActivityComponentManager =
        componentManager ?: synchronized(lock) {
            componentManager ?: ActivityComponentManager(this).also { componentManager = it }
        }

    override fun generatedComponent(): Any = getComponentManager().generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            savedStateHandleHolder = getComponentManager().savedStateHandleHolder.also {
                if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
