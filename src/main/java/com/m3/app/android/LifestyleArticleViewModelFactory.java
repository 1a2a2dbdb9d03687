package com.m3.app.android;

import com.m3.app.android.feature.lifestyle.detail.LifestyleArticleViewModelImpl;

/**
 * Assisted factory for the lifestyle article view model; the caller supplies the activity-retained
 * component id.
 */
public final class LifestyleArticleViewModelFactory implements LifestyleArticleViewModelImpl.Factory {
    public final ViewModelFactoryComponent.ApplicationComponentHolder parentComponent;

    public LifestyleArticleViewModelFactory(
            ViewModelFactoryComponent.ApplicationComponentHolder parentComponent) {
        this.parentComponent = parentComponent;
    }

    @Override
    public final LifestyleArticleViewModelImpl create(int activityRetainedComponentId) {
        AppComponent appComponent = parentComponent.singletonComponent;
        // The lifestyle EOP session comes from a static AppComponent helper, the same one used by
        // the lifestyle detail factory.
        return new LifestyleArticleViewModelImpl(AppComponent.lifestyleEopSession(appComponent)
                , appComponent.lifestyleBannerProvider.get()
                , appComponent.lifestyleActionCreator()
                , appComponent.deepLinkActionCreatorProvider.get()
                , appComponent.customizeAreaProvider.get()
                , appComponent.createCustomizeAreaActionCreator()
                , appComponent.createCustomizeAreaRepository()
                , activityRetainedComponentId);
    }
}
