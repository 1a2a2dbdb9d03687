package com.m3.app.android

import adapter.AdapterFactory
import app.ui.SettingContentsContainerComponent
import android.app.Activity
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.ShortcutSortHost
import androidx.fragment.app.Fragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap

/**
 * The component of one activity, built by [activitybuilder.ActivityComponentBuilder]: it builds
 * the components of the activity's fragments and the view model factory of the activity and its
 * fragments. [ActivityComponentImpl] adds the member injection of every other activity; until
 * those activities compile, the component built for activities is this one.
 */
open class ActivityComponent() : dagger.hilt.android.components.ActivityComponent,
    GeneratedComponent,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint,
    MainActivityComponent,
    ShortcutSortHost,
    SettingContentsContainerComponent,
    com.m3.app.android.feature.lounge.topic.TopicEntryPoint {

    private var owner: AppComponent? = null
    private var retained: BaseComponent? = null
    private var host: Activity? = null

    constructor(appComponent: AppComponent, retainedComponent: BaseComponent, activity: Activity) : this() {
        owner = appComponent
        retained = retainedComponent
        host = activity
    }

    /**
     * Names every view model class the view model factory may create, each mapped to true.
     */
    open fun createViewModelMap(): Map<Class<*>, Boolean> =
        LazyClassKeyMap.of(ViewModelComponentImpl.VIEW_MODEL_NAMES.associateWith { true })

    open fun createAdapterFactory(): AdapterFactory =
        AdapterFactory(checkNotNull(owner), 10, checkNotNull(retained))

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            createViewModelMap(),
            createAdapterFactory(),
        )

    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        private var fragment: Fragment? = null

        override fun fragment(fragment: Fragment): FragmentComponentBuilder {
            this.fragment = fragment
            return this
        }

        override fun build(): FragmentComponent {
            checkNotNull(fragment)
            return BaseFragmentInjector(checkNotNull(owner), this@ActivityComponent)
        }
    }
}
