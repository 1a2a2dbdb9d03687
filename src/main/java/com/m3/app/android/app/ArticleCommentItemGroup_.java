/*
 * Binds the article comment section layout to fields. The constructor sets c_2.c to this view's
 * binder around c_2.b(this) and then restores it. onFinishInflate inflates
 * article_comment_item_group into the view once and calls viewBinder.a(this). l only looks up and
 * stores the header text, comments area, no-comments text and read-more button.
 */
package com.m3.app.android.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ap.a_2;
import ap.b_2;

import com.m3.app.android.R;

import components.ArticleCommentItemGroup;

import gc.c_2;

public final class ArticleCommentItemGroup_ extends ArticleCommentItemGroup implements a_2, b_2 {
    public boolean injected = false;
    public final c_2 viewBinder = new c_2(2);

    public ArticleCommentItemGroup_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        c_2 viewInjector = this.viewBinder;
        c_2 previousInjector = c_2.c;
        c_2.c = viewInjector;
        c_2.b(this);
        c_2.c = previousInjector;
    }

    @Override
    public <T extends View> T j(int id) {
        return findViewById(id);
    }

    @Override
    public void l(a_2 viewFinder) {
        this.commentHeaderTextView = (TextView) viewFinder.j(R.id.comment_header_text_view);
        this.commentsArea = (LinearLayout) viewFinder.j(R.id.comments_area);
        this.noCommentsTextView = (TextView) viewFinder.j(R.id.no_comments_text_view);
        this.commentReadMoreButton = (Button) viewFinder.j(R.id.comment_read_more_button);
    }

    @Override
    public void onFinishInflate() {
        // injected guards against inflating the layout into this view twice, which would add its
        // children a second time.
        if (!this.injected) {
            this.injected = true;
            inflate(getContext(), R.layout.article_comment_item_group, this);
            this.viewBinder.a(this);
        }
        super.onFinishInflate();
    }
}
