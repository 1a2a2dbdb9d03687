/*
 * Article comment form view. The constructor creates a CommentFormHelper while c_2.c is set to
 * this view's binder, then restores c_2.c. onFinishInflate inflates article_comment_form_view once
 * and calls viewBinder.a(this). l stores the nickname, comment body, subscription switch,
 * agreement and post controls. When the switch was found, l also hooks a listener that recolours
 * the switch's text on each toggle.
 */
package com.m3.app.android.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import ap.a_2;
import ap.b_2;

import com.m3.app.android.R;

import components.ArticleCommentFormView;
import components.CommentFormHelper;

import gc.c_2;

public final class ArticleCommentFormView_ extends ArticleCommentFormView implements a_2, b_2 {
    public boolean injected = false;
    public final c_2 viewBinder = new c_2(2);

    public ArticleCommentFormView_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        c_2 viewInjector = this.viewBinder;
        c_2 previousInjector = c_2.c;
        c_2.c = viewInjector;
        c_2.b(this);
        Context context2 = getContext();
        this.commentFormHelper = new CommentFormHelper(context2);
        c_2.c = previousInjector;
    }

    @Override
    public <T extends View> T j(int id) {
        return findViewById(id);
    }

    @Override
    public void l(a_2 viewFinder) {
        this.nicknameEditText = (EditText) viewFinder.j(R.id.nickname_edit_text);
        this.nicknameTextView = (TextView) viewFinder.j(R.id.nickname_text_view);
        this.commentBodyEditText = (EditText) viewFinder.j(R.id.comment_body_edit_text);
        this.subscriptionEnabledSwitch = (Switch) viewFinder.j(R.id.subscription_enabled_switch);
        this.agreementTextView = (TextView) viewFinder.j(R.id.agreement_text_view);
        this.commentPostCompletedTextView = (TextView) viewFinder.j(R.id.comment_post_completed_text_view);
        this.commentPostButton = (Button) viewFinder.j(R.id.comment_post_button);
        this.commentPostCompletedButton = (Button) viewFinder.j(R.id.comment_post_completed_button);
        // The listener is attached only when the lookup returned a switch; without one, the other
        // fields are still stored.
        if (this.subscriptionEnabledSwitch != null) {
            // The listener reacts to later toggles only, so the text colour for the initial state
            // is not set here.
            this.subscriptionEnabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Dim the switch label while the subscription is off
                    int colorResId = compoundButton.isChecked() ? R.color.primary_text : R.color.gray;
                    Switch subscriptionSwitch = ArticleCommentFormView_.this.subscriptionEnabledSwitch;
                    Context context = ArticleCommentFormView_.this.getContext();
                    // Example: switching off picks R.color.gray and switching on picks
                    // R.color.primary_text. The chosen id goes through c2.a_2.d_2.a with this
                    // view's context before reaching setTextColor.
                    subscriptionSwitch.setTextColor(c2.a_2.d_2.a(context, colorResId));
                }
            });
        }
    }

    @Override
    public void onFinishInflate() {
        // The injected flag keeps the layout from being inflated and bound a second time on a
        // repeat onFinishInflate call.
        if (!this.injected) {
            this.injected = true;
            inflate(getContext(), R.layout.article_comment_form_view, this);
            this.viewBinder.a(this);
        }
        super.onFinishInflate();
    }
}
