/*
 * Base for M3ComMessagingService that creates a Hilt service component on first use and injects
 * the service from onCreate(). generatedComponent() lazily builds one ServiceComponentManager,
 * guarded by componentLock. onCreate() injects before calling super.onCreate(), so injected fields
 * are set before the superclass's onCreate runs.
 */
package com.m3.app.android.feature.push;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class PushMessagingServiceBase extends FirebaseMessagingService implements GeneratedComponentManager<Object> {

    public volatile ServiceComponentManager messagingComponent;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked creation, so that only one component is ever built even if several
        // threads call generatedComponent() at once.
        if (messagingComponent == null) {
            synchronized (componentLock) {
                if (messagingComponent == null) {
                    messagingComponent = new ServiceComponentManager(this);
                }
            }
        }
        return messagingComponent.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The injected flag limits injection to one time per instance; the cast requires the
        // concrete class to be M3ComMessagingService.
        if (!injected) {
            injected = true;
            ((PushServiceInjector) generatedComponent()).inject((M3ComMessagingService) this);
        }
        super.onCreate();
    }
}
