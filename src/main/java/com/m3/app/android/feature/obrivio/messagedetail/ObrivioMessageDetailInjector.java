/*
 * Injection entry point that receives the ObrivioMessageDetailActivity instance.
 */
package com.m3.app.android.feature.obrivio.messagedetail;

public interface ObrivioMessageDetailInjector {
    void inject(ObrivioMessageDetailActivity obrivioMessageDetailActivity);
}
