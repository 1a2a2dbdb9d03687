package com.m3.app.android.feature.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.N_2;

/**
 * Base for the login fragment: creates its component once, wraps its context and injects the
 * fragment once on attach.
 */
public abstract class LoginFragmentBase extends Fragment implements O9.b_2 {
  public M9.h_2.a_2 componentManager;

  public boolean disableGetContextFix;

  public volatile M9.e_2 generatedComponent;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public LoginFragmentBase() {
    super();
  }

  public LoginFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final LayoutInflater F(Bundle savedInstanceState) {
    LayoutInflater defaultInflater = super.F(savedInstanceState);
    return defaultInflater.cloneInContext(new M9.h_2.a_2(defaultInflater, this));
  }

  /**
   * Builds the context wrapper only on the first call; later calls keep the same wrapper and flag.
   */
  public final void initializeComponentContext() {
    if (componentManager == null) {
      Context context = super.g();
      componentManager = new M9.h_2.a_2(context, this);
      disableGetContextFix = I9.a_2.a(super.g());
    }
  }

  @Override
  public final Object b() {
    // Double-checked locking so the component is created only once.
    if (generatedComponent == null) {
      synchronized (componentLock) {
        if (generatedComponent == null) {
          generatedComponent = new M9.e_2(this);
        }
      }
    }
    return generatedComponent.b();
  }

  /**
   * Returns null while the fragment has no host context, unless disableGetContextFix is set;
   * otherwise it returns the wrapper, never the raw context.
   */
  @Override
  public final Context g() {
    if (super.g() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentManager;
  }

  @Override
  public final N_2.b_2 h() {
    return L9.a_2.b(this, super.h());
  }

  /**
   * Checks that a second attach comes with the same activity the wrapper was built from; a
   * different one fails the check with the message below.
   */
  @Override
  public final void y(Activity activity) {
    X = true;
    M9.h_2.a_2 contextWrapper = componentManager;
    boolean isInjectedContext = contextWrapper == null
        || M9.e_2.c(contextWrapper) == activity;
    S3.b_2.p(isInjectedContext, "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    // The injected flag keeps injection to one time even when both attach callbacks run.
    if (!injected) {
      injected = true;
      ((LoginFragmentInjector) b()).inject((LoginFragment) this);
    }
  }

  /**
   * Calls super first, so the host context exists before the wrapper is built from it.
   */
  @Override
  public final void z(Context context) {
    super.z(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((LoginFragmentInjector) b()).inject((LoginFragment) this);
    }
  }
}
