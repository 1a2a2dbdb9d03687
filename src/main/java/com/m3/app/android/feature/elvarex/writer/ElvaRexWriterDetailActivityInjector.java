/*
 * Declares a single inject method that receives an ElvaRexWriterDetailActivity instance.
 */
package com.m3.app.android.feature.elvarex.writer;

public interface ElvaRexWriterDetailActivityInjector {
    void inject(ElvaRexWriterDetailActivity elvaRexWriterDetailActivity);
}
