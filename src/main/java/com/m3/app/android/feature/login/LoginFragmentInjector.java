/*
 * Injection target that LoginFragmentBase casts its generated component to.
 */
package com.m3.app.android.feature.login;

public interface LoginFragmentInjector {
    void inject(LoginFragment loginFragment);
}
