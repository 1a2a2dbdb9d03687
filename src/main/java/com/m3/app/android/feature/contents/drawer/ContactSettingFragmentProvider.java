/*
 * Supplies the settings container with a new ContactFragment on each get call; being Serializable,
 * the provider can be stored as a serializable value.
 */
package com.m3.app.android.feature.contents.drawer;

import androidx.fragment.app.Fragment;

import com.m3.app.android.feature.common.view.SettingContentsContainerActivity;
import com.m3.app.android.feature.setting.contact.ContactFragment;

import java.io.Serializable;

public final class ContactSettingFragmentProvider implements SettingContentsContainerActivity.FragmentProvider, Serializable {
    @Override
    public final Fragment get() {
        return new ContactFragment();
    }
}
