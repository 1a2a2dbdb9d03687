/*
 * Holds twelve views of a form layout (text inputs, buttons, labels and nested layouts) as final
 * fields behind the BindingHolder interface. It offers neither bind nor inflate. Whoever creates
 * it must find every view and pass it to the constructor, and getRoot then returns the outer
 * LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import binding.BindingHolder;

public final class FormLayoutBinding implements BindingHolder {

    @NonNull
    public final Button firstButton;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout formLayout;

    /**
     * Arguments are positional with many repeated types: four Buttons, three TextViews, three
     * LinearLayouts and two EditTexts. Their order also differs from field order: the second
     * argument becomes emailInput, the seventh submitButton and the tenth passwordInput. A swap
     * between same-typed arguments compiles without any warning.
     */
    public FormLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull EditText editText, @NonNull Button button, @NonNull Button button2, @NonNull Button button3, @NonNull TextView textView, @NonNull Button button4, @NonNull LinearLayout linearLayout2, @NonNull TextView textView2, @NonNull EditText editText2, @NonNull TextView textView3, @NonNull LinearLayout linearLayout3) {
        this.rootView = linearLayout;
        this.emailInput = editText;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.titleText = textView;
        this.submitButton = button4;
        this.footerLayout = linearLayout2;
        this.messageText = textView2;
        this.passwordInput = editText2;
        this.hintText = textView3;
        this.formLayout = linearLayout3;
    }

    @Override // binding.BindingHolder
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
