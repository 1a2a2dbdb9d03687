/*
 * Declares a single inject method that receives a DorranexMessageDetailActivity instance.
 */
package com.m3.app.android.feature.dorranex.messagedetail;

public interface DorranexMessageDetailActivityInjector {
    void inject(DorranexMessageDetailActivity dorranexMessageDetailActivity);
}
