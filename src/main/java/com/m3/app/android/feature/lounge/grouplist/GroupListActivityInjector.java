/*
 * Declares the single method that injects a LoungeGroupListActivity instance.
 */
package com.m3.app.android.feature.lounge.grouplist;

// 注入 interface.
public interface GroupListActivityInjector {

    void injectActivity(LoungeGroupListActivity instance);
}
