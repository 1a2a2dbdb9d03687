/*
 * Declares one method, inject, taking a LoungeGroupActivity and returning nothing.
 */
package com.m3.app.android.feature.lounge.group;

public interface LoungeGroupActivityInjector {

    void inject(LoungeGroupActivity loungeGroupActivity);
}
