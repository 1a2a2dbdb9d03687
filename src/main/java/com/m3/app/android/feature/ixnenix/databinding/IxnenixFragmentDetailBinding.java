/*
 * Gives one Ixnenix detail page typed access to its article view and loading progress bar. bind
 * finds both by id inside an existing root and stores them with the root frame.
 */
package com.m3.app.android.feature.ixnenix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;
import com.m3.app.android.feature.common.view.detail.ArticleView;

/**
 * Binding of ixnenix_fragment_detail: one post's article with the progress bar shown over it while it loads.
 */
public final class IxnenixFragmentDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ArticleView articleView;

    @NonNull
    public final ProgressBar progressBar;

    private IxnenixFragmentDetailBinding(@NonNull FrameLayout rootView, @NonNull ArticleView articleView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.articleView = articleView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IxnenixFragmentDetailBinding bind(@NonNull View rootView) {
        // A missing id throws NullPointerException carrying the resource name, so a layout that
        // does not match this binding fails at bind time rather than at first use.
        ArticleView articleView = rootView.findViewById(R.id.article_view);
        if (articleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.article_view)));
        }
        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progress_bar)));
        }
        // The root must be a FrameLayout; any other view type throws ClassCastException.
        return new IxnenixFragmentDetailBinding((FrameLayout) rootView, articleView, progressBar);
    }
}
