package com.m3.app.android

import activitybuilder.ActivityComponentBuilder
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent

/**
 * The activity-retained component: one per activity across configuration changes, built by
 * [AppComponent.retainedComponentBuilder] and kept for the activity by Hilt.
 * It builds the activity components and owns the retained lifecycle. [CareerComponent] adds the
 * career stores and is the one built for activities.
 */
open class BaseComponent() : ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    private var owner: AppComponent? = null

    private val retainedLifecycle: ActivityRetainedLifecycle by lazy { RetainedLifecycleImpl() }

    constructor(appComponent: AppComponent) : this() {
        owner = appComponent
    }

    open fun subcomponentBuilder(): ActivityComponentBuilder =
        ActivityComponentBuilder(checkNotNull(owner), this)

    open fun misc(): ActivityRetainedLifecycle = retainedLifecycle

    final override fun activityComponentBuilder(): dagger.hilt.android.internal.builders.ActivityComponentBuilder =
        subcomponentBuilder()

    final override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = misc()
}
