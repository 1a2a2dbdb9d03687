package com.m3.app.android.feature.push;

import M9.g_2;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Base for the push messaging service; it injects dependencies before the Firebase service starts
 * up.
 */
public abstract class PushMessagingServiceBase extends FirebaseMessagingService implements O9.b_2 {

    public volatile g_2 messagingComponent;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object b() {
        // Double-checked creation, so that only one component is ever built even if several
        // threads call b() at once.
        if (messagingComponent == null) {
            synchronized (componentLock) {
                if (messagingComponent == null) {
                    messagingComponent = new g_2(this);
                }
            }
        }
        return messagingComponent.b();
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so every field is filled before the base service
        // begins its own work.
        if (!injected) {
            injected = true;
            ((PushServiceInjector) b()).inject((M3ComMessagingService) this);
        }
        super.onCreate();
    }
}
