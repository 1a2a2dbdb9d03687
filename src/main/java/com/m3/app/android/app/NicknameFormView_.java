/*
 * Nickname form view. With c_2.c set to this view's binder, the constructor loads the add-nickname
 * label and builds an empty spinner adapter, then restores c_2.c. onFinishInflate inflates
 * nickname_form once and calls viewBinder.a(this). l stores the spinner, nickname field and hint
 * view.
 */
package com.m3.app.android.app;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import ap.a_2;
import ap.b_2;

import com.m3.app.android.R;

import components.NicknameFormView;

import gc.c_2;

public final class NicknameFormView_ extends NicknameFormView implements a_2, b_2 {
    public boolean injected = false;
    public final c_2 viewBinder = new c_2(2);

    public NicknameFormView_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        c_2 viewInjector = this.viewBinder;
        c_2 previousInjector = c_2.c;
        c_2.c = viewInjector;
        // Resources are fetched before c_2.b(this) runs; the label string is read from them right
        // after.
        Resources resources = getContext().getResources();
        c_2.b(this);
        this.addNicknameLabel = resources.getString(R.string.label_add_nickname);
        // The adapter starts with no items. Its rows use the platform simple spinner item layout,
        // and the open list uses the platform dropdown item layout.
        this.nicknameAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item);
        this.nicknameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        c_2.c = previousInjector;
    }

    @Override
    public <T extends View> T j(int id) {
        return findViewById(id);
    }

    @Override
    public void l(a_2 viewFinder) {
        this.nicknameSpinner = (Spinner) viewFinder.j(R.id.nickname_spinner);
        this.nicknameEditText = (EditText) viewFinder.j(R.id.nickname_edit_text);
        this.nicknameHintView = (TextView) viewFinder.j(R.id.nickname_hint_view);
    }

    @Override
    public void onFinishInflate() {
        // injected ensures nickname_form is inflated into this view only on the first
        // onFinishInflate.
        if (!this.injected) {
            this.injected = true;
            inflate(getContext(), R.layout.nickname_form, this);
            this.viewBinder.a(this);
        }
        super.onFinishInflate();
    }
}
