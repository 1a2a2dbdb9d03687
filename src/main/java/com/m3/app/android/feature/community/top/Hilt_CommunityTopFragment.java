package com.m3.app.android.feature.community.top;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.N_2;

/**
 * Fragment base that wraps its context so injection goes through the fragment component, and
 * injects at most once.
 */
public abstract class Hilt_CommunityTopFragment extends Fragment implements O9.b_2 {
    public volatile M9.e_2 generatedComponent;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_CommunityTopFragment() {
        super(2131427377);
    }

    @Override
    public final android.view.LayoutInflater F(final android.os.Bundle savedInstanceState) {
        // The inflater is cloned with the wrapped context so views inflated here see the
        // fragment's component.
        var localInflater = super.F(savedInstanceState);
        return localInflater.cloneInContext(new M9.h_2.a_2(localInflater, this));
    }

    public M9.h_2.a_2 contextWrapper;

    public boolean hasContext;

    /**
     * Builds the wrapper once; hasContext records whether the base context was a wrapped Hilt
     * context.
     */
    public final void injectIfNeeded() {
        if (contextWrapper == null) {
            // We don't have a wrapper yet, create one
            var context = super.g();
            contextWrapper = new M9.h_2.a_2(context, this);
            hasContext = I9.a_2.a(super.g());
        }
    }

    @Override
    public final java.lang.Object b() {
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
     * Returns null only while the fragment is detached and no wrapped context was ever seen;
     * otherwise it returns the wrapper.
     */
    @Override
    public final android.content.Context g() {
        if (super.g() == null) {
            if (!hasContext) {
                return null;
            }
        }
        injectIfNeeded();
        return contextWrapper;
    }

    @Override
    public final N_2.b_2 h() {
        return L9.a_2.b(this, super.h());
    }

    @Override
    public final void y(final android.app.Activity activity) {
        X = true;
        boolean sameContext = true;
        var wrapper = contextWrapper;
        // A retained fragment that is re-attached to a new activity would keep a wrapper over the
        // old one, and this check rejects that.
        if (wrapper != null && M9.e_2.c(wrapper) != activity) {
            sameContext = false;
        }
        S3.b_2.p(sameContext, "onAttach called multiple times with different Context! Hilt Fragments "
                + "should not be retained.");
        injectIfNeeded();

        // The injected flag keeps both attach paths from injecting twice.
        if (!injected) {
            injected = true;
            ((CommunityTopInjector) b()).injectCommunityTopFragment((CommunityTopFragment) this);
        }
    }

    @Override
    public final void z(final android.content.Context context) {
        super.z(context);

        injectIfNeeded();
        if (!injected) {
            injected = true;
            ((CommunityTopInjector) b()).injectCommunityTopFragment((CommunityTopFragment) this);
        }
    }
}
