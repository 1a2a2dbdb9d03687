/*
 * Wires seven dependencies drawn from AppComponent, together with the caller's int id, into a
 * LifestyleArticleViewModelImpl on each call.
 */
package com.m3.app.android;

import com.m3.app.android.feature.lifestyle.detail.LifestyleArticleViewModelImpl;
import com.m3.app.shared.feature.eop.LifestyleEopLogger;

/**
 * Builds the view model of one lifestyle article page.
 */
public final class LifestyleArticleViewModelFactory implements LifestyleArticleViewModelImpl.Factory {

    public final AppComponent appComponent;

    public LifestyleArticleViewModelFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final LifestyleArticleViewModelImpl create(int id) {
        // A fresh LifestyleEopLogger wraps the Eop repository on every call; the primitive id is
        // passed last and unchanged, so it cannot be null, and no range check is made here.
        return new LifestyleArticleViewModelImpl(new LifestyleEopLogger(appComponent.getEopRepositoryProvider().get()), appComponent.getLifestyleStoreProvider().get(), appComponent.getLifestyleActionCreatorProvider().get(), appComponent.getDeepLinkActionCreatorProvider().get(), appComponent.getCustomizeAreaStoreProvider().get(), appComponent.createCustomizeAreaActionCreator(), appComponent.customizeAreaLogger(), id);
    }
}
