/*
 * Chooses which settings fragment the container shows from an integer fixed at construction,
 * returning a new instance on every get call. Being Serializable, the provider can be stored as a
 * serializable value.
 */
package com.m3.app.android.feature.contents.drawer;

import androidx.fragment.app.Fragment;

import app.about.LicensesFragment;

import com.m3.app.android.feature.common.view.SettingContentsContainerActivity;
import com.m3.app.android.feature.setting.diseasecategory.DiseaseCategorySettingFragment;
import com.m3.app.android.feature.setting.push.PushNotificationSettingFragment;

import java.io.Serializable;

public final class DrawerSettingFragmentProvider implements SettingContentsContainerActivity.FragmentProvider, Serializable {
    /**
     * 0 selects licenses, 1 push notification settings, and any other value the disease category
     * settings.
     */
    public final int fragmentType;

    public DrawerSettingFragmentProvider(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    @Override
    public final Fragment get() {
        // Any type other than 0 or 1, negative included, falls to the disease category fragment.
        switch (fragmentType) {
            case 0:
                return new LicensesFragment();
            case 1:
                return new PushNotificationSettingFragment();
            default: {
                DiseaseCategorySettingFragment.Companion.getClass();
                return new DiseaseCategorySettingFragment();
            }
        }
    }
}
