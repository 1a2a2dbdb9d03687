/*
 * Declares a single inject method that receives a DorranexMrMessageListActivity instance.
 */
package com.m3.app.android.feature.dorranex.mrmessagelist;

public interface DorranexMrMessageListActivityInjector {
    void inject(DorranexMrMessageListActivity dorranexMrMessageListActivity);
}
