/*
 * Collects a SavedStateHandle and a ViewModelLifecycle through setters that return this for
 * chaining, then build passes both, with the application and retained components, into a new
 * ViewModelComponentImpl.
 */
package adapter

import androidx.lifecycle.SavedStateHandle
import com.m3.app.android.AppComponent
import com.m3.app.android.BaseComponent
import com.m3.app.android.ViewModelComponentImpl
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

/**
 * Builds the view model component of one view model from its SavedStateHandle and lifecycle.
 */
class AdapterFactory(
    private val appComponent: AppComponent,
    private val id: Int,
    private val retainedComponent: BaseComponent,
) : ViewModelComponentBuilder {
    /**
     * Both stay null until their setters run; build throws IllegalStateException through
     * checkNotNull if either is still null.
     */
    private var savedStateHandle: SavedStateHandle? = null
    private var viewModelLifecycle: ViewModelLifecycle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
        savedStateHandle = handle
        return this
    }

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
        this.viewModelLifecycle = viewModelLifecycle
        return this
    }

    /**
     * Every call creates a new component from the latest values, and calling a setter again
     * replaces the earlier value.
     */
    override fun build(): ViewModelComponentImpl = ViewModelComponentImpl(
        appComponent,
        retainedComponent,
        checkNotNull(savedStateHandle),
        checkNotNull(viewModelLifecycle),
    )
}
