/*
 * Zero-argument factory over a ContentsFragment that returns one of two objects by action code.
 * Code 0 returns f().D(id) once it is checked to be a DrawerNavigationFragment. Any other code
 * constructs a new ContentsFragment$DrawerToggle from Q(), the binding's drawer layout and the
 * toolbar.
 */
package com.m3.app.android.feature.contents;

import androidx.fragment.app.Fragment;

import app.fragment.FragmentActivity;
import com.m3.app.android.feature.contents.drawer.DrawerNavigationFragment;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class ContentsLazyProvider implements Function0 {

    public final int action;

    public final ContentsFragment contentsFragment;

    public ContentsLazyProvider(ContentsFragment contentsFragment, int i) {
        this.action = i;
        this.contentsFragment = contentsFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Fragment fragment;
        Fragment fragment2;
        int i = this.action;
        ContentsFragment contentsFragment = this.contentsFragment;
        switch (i) {
            case 0:
                KProperty<Object>[] delegatedProperties = ContentsFragment.$$delegatedProperties;
                fragment2 = contentsFragment.f().D(2131231201);
                // instanceof is false for null as well, so both a null result and a fragment of
                // another type end in the IllegalStateException below.
                if (fragment2 instanceof DrawerNavigationFragment) {
                    fragment = fragment2;
                } else {
                    fragment = null;
                }
                if (fragment != null) {
                    return (DrawerNavigationFragment) fragment;
                }
                throw new IllegalStateException("R.id.navigation_fragment is not NavigationFragment");
            default:
                KProperty<Object>[] delegatedProperties2 = ContentsFragment.$$delegatedProperties;
                FragmentActivity activity = contentsFragment.Q();
                // Each call builds a new toggle from the drawer layout and toolbar as they are at
                // that moment.
                return new ContentsFragment$DrawerToggle(contentsFragment, activity, contentsFragment.getBinding().drawerLayout, contentsFragment.getToolbar());
        }
    }
}
