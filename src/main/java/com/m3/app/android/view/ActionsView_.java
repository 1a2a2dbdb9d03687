package com.m3.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.m3.app.android.R;
import com.m3.app.android.service.impl.EopTrackerFactory;

import j.a.a.c.a;
import j.a.a.c.b_2;
import j.a.a.c.c_2;

public final class ActionsView_ extends ActionsViewBase implements a, b_2 {
    private boolean inflated = false;
    private final c_2 viewChangedNotifier = new c_2();

    /**
     * Class constructor notifier registration.
     *
     * @param context The Context the view is running in, through which it can access the
     *                current theme, resources, etc.
     */
    public ActionsView_(Context context) {
        super(context);
        initNotifier();
    }

    /**
     * Temporarily installs this view's notifier, registers this view as a
     * {@link b_2} listener and injects the tracker factory.
     */
    private void initNotifier() {
        // The previous notifier is returned and kept so it can be put back once registration is
        // done.
        c_2 c_ = c_2.a(viewChangedNotifier);
        // Registers this view while its own notifier is the installed one.
        c_2.a((b_2) this);
        eopTrackerFactory = EopTrackerFactory.getInstance(getContext());
        // Puts the saved notifier back so views built after this one are not registered against
        // this view's notifier.
        c_2.a(c_);
    }

    /**
     * Set content view to widget.
     */
    @Override
    public void onFinishInflate() {
        // The flag makes inflation and notification run at most once even if this method is called
        // again.
        if (!inflated) {
            inflated = true;
            // Inflates the layout into this view, so the footer buttons exist before the notifier
            // asks for them.
            FrameLayout.inflate(getContext(), R.layout.actions_view, this);
            // Notifying after inflation lets the finder below look the child views up by id.
            viewChangedNotifier.a((a) this);
        }
        // The superclass is still called on repeat calls, after the guarded block.
        super.onFinishInflate();
    }

    /**
     * Class constructor notifier registration.
     *
     * @param context The Context the view is running in, through which it can access the
     *                current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public ActionsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    /**
     * Internal method to get the view by id.
     *
     * @param id id of the view to get
     * @return View the view with corresponding id
     */
    @Override
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    /**
     * Assigns all the views in a layout to the object attributes, if they are found.
     *
     * @param finder The view that contains the current View to inject.
     */
    @Override
    public void a(a finder) {
        // Each lookup returns null when the id is absent from the layout, so fields may stay null.
        dorranexFooterButton = finder.a(R.id.dorranex_footer_button);
        webConferenceFooterButton = finder.a(R.id.web_conference_footer_button);
        enqueteFooterButton = finder.a(R.id.enquete_footer_button);
        campaignFooterButton = finder.a(R.id.campaign_footer_button);
        todoFooterButton = finder.a(R.id.todo_footer_button);
    }

    /**
     * Class constructor notifier registration.
     *
     * @param context      The Context the view is running in, through which it can access the
     *                     current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style
     *                     resource that supplies default values for the view. Can be 0 to not look
     *                     for defaults.
     */
    public ActionsView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNotifier();
    }

    /**
     * Class constructor notifier registration.
     *
     * @param context      The Context the view is running in, through which it can access the
     *                     current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style
     *                     resource that supplies default values for the view. Can be 0 to not look
     *                     for defaults.
     * @param defStyleRes  A resource identifier of a style resource that supplies default values for
     *                     the view, used only if defStyleAttr is 0 or can not be found in the theme.
     *                     Can be 0 to not look for defaults.
     */
    public ActionsView_(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initNotifier();
    }
}
