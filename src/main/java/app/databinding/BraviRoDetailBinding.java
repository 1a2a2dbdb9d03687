package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.m3.app.android.feature.braviro.detail.BraviRoConferenceView;
import com.m3.app.android.feature.braviro.detail.BraviRoRelatedArticlesView;

import binding.BindingHolder;

/**
 * Detail binding that pairs the conference view with the related articles view inside a nested
 * container.
 */
public final class BraviRoDetailBinding implements BindingHolder {

    @NonNull
    public final BraviRoConferenceView conferenceView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final BraviRoRelatedArticlesView relatedArticlesView;

    @NonNull
    public final LinearLayout rootView;

    /**
     * Argument order is root, conference view, container, related articles; the two LinearLayouts
     * can be swapped without any compile error.
     */
    public BraviRoDetailBinding(@NonNull LinearLayout linearLayout, @NonNull BraviRoConferenceView braviRoConferenceView, @NonNull LinearLayout linearLayout2, @NonNull BraviRoRelatedArticlesView braviRoRelatedArticlesView) {
        this.rootView = linearLayout;
        this.conferenceView = braviRoConferenceView;
        this.container = linearLayout2;
        this.relatedArticlesView = braviRoRelatedArticlesView;
    }

    @Override // binding.BindingHolder
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
