/*
 * Declares the one method that injects dependencies into a CampaignTopFragment.
 */
package com.m3.app.android.feature.campaign.top;

public interface CampaignTopInjector {
    void inject(CampaignTopFragment fragment);
}
