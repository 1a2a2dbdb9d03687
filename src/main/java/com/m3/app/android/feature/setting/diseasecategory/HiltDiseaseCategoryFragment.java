/*
 * Base fragment for DiseaseCategorySettingFragment that sets its layout, builds its injection
 * component lazily and wraps its context and inflater with that component. On first attach it only
 * checks that the component implements DiseaseCategoryInjector, since that interface has no inject
 * method. Both onAttach overloads create the context wrapper first and share one injected flag, so
 * the check runs once.
 */
package com.m3.app.android.feature.setting.diseasecategory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.R;
import java.util.Objects;

import android.content.ContextWrapper;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

/** Base for {@link DiseaseCategorySettingFragment} that owns its injection component. */
public abstract class HiltDiseaseCategoryFragment extends Fragment implements GeneratedComponentManager<Object> {

  public volatile FragmentComponentManager fragmentComponentManager;

  public final Object componentManagerLock = new Object();

  public ContextWrapper componentContext;

  public boolean contextInjected;

  public boolean injected = false;

  public HiltDiseaseCategoryFragment() {
    // Passing the layout id to Fragment's constructor makes the default onCreateView inflate
    // setting_fragment_disease_category.
    super(R.layout.setting_fragment_disease_category);
  }

  @Override
  public final Context getContext() {
    // After detach the result is null unless the FragmentGetContextFix flag is set, in which case
    // the wrapper made on attach is returned.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Attaching again to a different activity fails, because componentContext stays bound to the
    // first one.
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    // The flag stops the second onAttach overload from repeating the component check.
    if (!injected) {
      injected = true;
      // The fragment has no injected members; the component is only required to exist
      Objects.requireNonNull((DiseaseCategoryInjector) generatedComponent());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // The fragment has no injected members; the component is only required to exist
      Objects.requireNonNull((DiseaseCategoryInjector) generatedComponent());
    }
  }

  public final void initializeComponentContext() {
    // Runs once; later calls keep the wrapper from the first attach.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    // Double-checked locking builds the manager at most once, and the volatile field keeps
    // unlocked readers from seeing it half built.
    return fragmentComponentManager.generatedComponent();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment receive the wrapper as their context, which links them to
    // this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
