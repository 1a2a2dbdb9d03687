/*
 * Declares the single method that injects a LoungeGroupJoinRequestActivity instance.
 */
package com.m3.app.android.feature.lounge.groupjoinrequest;

// 注入 interface.
public interface GroupJoinRequestActivityInjector {

    void injectActivity(LoungeGroupJoinRequestActivity instance);
}
