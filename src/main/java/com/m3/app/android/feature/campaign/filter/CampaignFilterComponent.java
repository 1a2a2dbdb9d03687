/*
 * Empty type that the filter activity's generated component is cast to.
 */
package com.m3.app.android.feature.campaign.filter;

public interface CampaignFilterComponent {}
