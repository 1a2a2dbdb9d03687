/*
 * Deferred task that delivers one integer, value, to a target chosen by kind. Kind 0 turns a
 * content height into the web view's maximum scroll offset and tells its scroll listeners when
 * that offset changes; kind 1 passes the value to the binding's pager, kind 2 to a height
 * callback, and any other kind to its target's b method.
 */
package com.m3.app.android.feature.common.view.detail;

import binding.ContentsBinding;

import com.m3.app.android.feature.contents.ContentsFragment;
import com.m3.app.android.feature.quiz.common.ContentHeightBridge;

import java.util.Iterator;

public final class ArticleDetailRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Constructor order is value, kind, target, which differs from the field order.
     */
    public ArticleDetailRunnable(int value, int kind,Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int height = this.value;
        Object t = this.target;
        switch (this.kind) {
            case 0: {
                ArticleWebView webView = ((ArticleWebView.JsBridge) t).webView;
                int noPosition = ArticleWebView.NO_POSITION;
                // The height is scaled by display density and the view height subtracted; for
                // example 500 at density 2.0 gives 1000 px, and with an 800 px view the offset is
                // 200, while content shorter than the view is clamped to 0.
                int maxScrollPosition = Math.max((int) (height * webView.getContext().getResources().getDisplayMetrics().density) - webView.getHeight(), 0);
                // Listeners fire only on change, so repeated reports of the same height stay
                // silent.
                if (webView.lastMaxScrollPosition != maxScrollPosition) {
                    webView.lastMaxScrollPosition = maxScrollPosition;
                    Iterator iterator = webView.scrollListeners.iterator();
                    while (iterator.hasNext()) {
                        ((ArticleView.ScrollPositionListener) iterator.next()).onScrollChanged(maxScrollPosition);
                    }
                }
                return;
            }
            case 1: {
                Da.i_2<Object>[] delegatedProperties = ContentsFragment.$$delegatedProperties;
                ContentsBinding contentsBinding = (ContentsBinding) t;
                contentsBinding.pager.b(height, false);
                return;
            }
            case 2: {
                ((ContentHeightBridge) t).onHeightChanged.invoke(height);
                return;
            }
            default: {
                ((r0.g_2.c_2) t).b(height);
                return;
            }
        }
    }
}
