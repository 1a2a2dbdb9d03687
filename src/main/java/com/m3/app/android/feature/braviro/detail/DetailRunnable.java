/*
 * Runs one of three view actions chosen by kind: 0 refreshes the fragment's banner visibility
 * tracker, 1 starts the article view when the fragment has a root view, and any other kind stops
 * the article view of a stored binding.
 */
package com.m3.app.android.feature.braviro.detail;

import app.databinding.ArticleLayoutBinding;

public final class DetailRunnable implements Runnable {
    public final int kind;
    /**
     * Its type depends on kind: a BraviRoDetailFragment for 0 and 1, and an ArticleLayoutBinding
     * otherwise.
     */
    public final Object target;

    public DetailRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run(){
        switch(kind){
            case 0:
                ((BraviRoDetailFragment) this.target).bannerVisibilityTracker.update();
                return;
            case 1:
                // With no root view there is nothing to bind, so the article is not started.
                if (((BraviRoDetailFragment) this.target).rootView != null)
                    ArticleLayoutBinding.bind(((BraviRoDetailFragment)
                                    this.target).rootView
                    ).article.start();
                return;
            default:
                ((ArticleLayoutBinding) target).article.stop();
                return;
        }
    }
}
