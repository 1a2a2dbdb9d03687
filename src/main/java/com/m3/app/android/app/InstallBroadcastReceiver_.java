/*
 * On each broadcast, creates a new InstallInfoStore and gets the InstallTracker for the receiving
 * context, so both fields are set before the base receiver's onReceive runs.
 */
package com.m3.app.android.app;

import android.content.Context;
import android.content.Intent;

import components.InstallBroadcastReceiver;
import components.InstallInfoStore;

import services.InstallTracker;

public final class InstallBroadcastReceiver_ extends InstallBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        this.installInfoStore = new InstallInfoStore(context);
        this.installTracker = InstallTracker.getInstance(context);
        super.onReceive(context, intent);
    }
}
