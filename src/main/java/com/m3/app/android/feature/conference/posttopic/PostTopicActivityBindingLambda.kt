/*
 * Builds ConferenceActivityPostTopicBinding from an inflated layout: it finds each required child
 * view by ID, casts it to its expected widget type, and casts the root to LinearLayout. A single
 * shared INSTANCE serves as a function from View to binding and is described through
 * FunctionReferenceImpl as a reference to the binding class's bind method. If any ID is absent, it
 * stops and throws NullPointerException naming that resource. A child of the wrong type makes the
 * cast throw ClassCastException.
 */
package com.m3.app.android.feature.conference.posttopic

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.m3.app.android.feature.common.view.NicknameFormView
import com.m3.app.android.feature.conference.R
import com.m3.app.android.feature.conference.databinding.ConferenceActivityPostTopicBinding
import kotlin.jvm.internal.FunctionReferenceImpl
import viewlookup.findChildViewById

/**
 * The arity, owner class, name and JVM signature describe the referenced bind(View) function for
 * the function reference; they do not change what invoke does.
 */
class PostTopicActivityBindingLambda : FunctionReferenceImpl(
    1,
    ConferenceActivityPostTopicBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/m3/app/android/feature/conference/databinding/ConferenceActivityPostTopicBinding;",
    0
), Function1<View, ConferenceActivityPostTopicBinding> {
    companion object {
        @JvmField
        val INSTANCE = PostTopicActivityBindingLambda()
    }

    /**
     * The lookups run in this fixed order, so when several views are missing, the first one in
     * this sequence is the one reported.
     */
    override fun invoke(p0: View): ConferenceActivityPostTopicBinding {
        val bodyEditText = findChildViewById(R.id.post_topic_body_text_box, p0) as EditText?
            ?: missingView(p0, R.id.post_topic_body_text_box)
        val themeSpinner = findChildViewById(R.id.conference_post_topic_cs_theme_spinner, p0) as Spinner?
            ?: missingView(p0, R.id.conference_post_topic_cs_theme_spinner)
        // This lookup's result, like the other unassigned ones, is dropped. It only requires that
        // the view exist with this type, and the view is not passed to the binding.
        findChildViewById(R.id.post_topic_cs_theme_other, p0) as RadioButton?
            ?: missingView(p0, R.id.post_topic_cs_theme_other)
        val imageButton = findChildViewById(R.id.post_topic_image_button, p0) as ToggleButton?
            ?: missingView(p0, R.id.post_topic_image_button)
        val imageLayout = findChildViewById(R.id.post_topic_image_layout, p0) as LinearLayout?
            ?: missingView(p0, R.id.post_topic_image_layout)
        findChildViewById(R.id.post_topic_image_target, p0) as LinearLayout?
            ?: missingView(p0, R.id.post_topic_image_target)
        val nickname = findChildViewById(R.id.post_topic_nickname, p0) as NicknameFormView?
            ?: missingView(p0, R.id.post_topic_nickname)
        findChildViewById(R.id.post_topic_not_adoption_target, p0) as RadioButton?
            ?: missingView(p0, R.id.post_topic_not_adoption_target)
        val sendButton = findChildViewById(R.id.post_topic_send_button, p0) as Button?
            ?: missingView(p0, R.id.post_topic_send_button)
        val progressBar = findChildViewById(R.id.post_topic_send_progress_bar, p0) as ProgressBar?
            ?: missingView(p0, R.id.post_topic_send_progress_bar)
        val radioGroup = findChildViewById(R.id.post_topic_adoption_target_group, p0) as RadioGroup?
            ?: missingView(p0, R.id.post_topic_adoption_target_group)
        findChildViewById(R.id.post_topic_adoption_target, p0) as RadioButton?
            ?: missingView(p0, R.id.post_topic_adoption_target)
        val errorText = findChildViewById(R.id.question_adoption_target_switch_error_text, p0) as TextView?
            ?: missingView(p0, R.id.question_adoption_target_switch_error_text)
        val scrollView = findChildViewById(R.id.conference_post_topic_scrollview, p0) as ScrollView?
            ?: missingView(p0, R.id.conference_post_topic_scrollview)
        findChildViewById(R.id.post_topic_send_error, p0) as TextView?
            ?: missingView(p0, R.id.post_topic_send_error)
        val afterThemeSwitch = findChildViewById(R.id.post_topic_send_after_theme_switch, p0) as SwitchMaterial?
            ?: missingView(p0, R.id.post_topic_send_after_theme_switch)
        val titleEditText = findChildViewById(R.id.post_topic_title_text_box, p0) as EditText?
            ?: missingView(p0, R.id.post_topic_title_text_box)
        val toolbar = findChildViewById(R.id.conference_post_topic_toolbar, p0) as Toolbar?
            ?: missingView(p0, R.id.conference_post_topic_toolbar)
        // The arguments are positional and must follow the binding constructor's parameter order.
        // p0 must itself be a LinearLayout, or the cast throws.
        return ConferenceActivityPostTopicBinding(
            p0 as LinearLayout,
            bodyEditText,
            themeSpinner,
            imageButton,
            imageLayout,
            nickname,
            sendButton,
            progressBar,
            radioGroup,
            errorText,
            scrollView,
            afterThemeSwitch,
            titleEditText,
            toolbar
        )
    }

    /**
     * Its Nothing return type lets it sit on the right of ?:, so each lookup above yields a
     * non-null view. The message uses the full resource name rather than the raw integer ID.
     */
    private fun missingView(view: View, @IdRes id: Int): Nothing = throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
